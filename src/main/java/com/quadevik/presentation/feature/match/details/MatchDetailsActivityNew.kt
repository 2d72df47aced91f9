/*
 * Shows one match's details screen and lets the user act on it: accept or reject an invite, edit
 * date, filter and invitees, add scores, open chat or cancel. Every user action goes to
 * MatchDetailsViewModel through dispatchAction. Each emitted view state re-renders the whole
 * screen from its match, filter, city, club and invite lists. One-off effects from the same view
 * model open dialogs, toasts, chat or a calendar event. Callers set invitee mode through companion
 * setters before opening the screen, and read the submitted score back from companion getters
 * afterwards; that companion state lives outside any single instance.
 */
package com.quadevik.presentation.feature.match.details

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.match.MatchInviteeType
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.domain.entities.players.Score
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.activePlayers
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.isCurrentUserActiveParticipant
import com.quadevik.domain.player.isCurrentUserOwner
import com.quadevik.domain.player.isDouble
import com.quadevik.domain.player.isLeagueGame
import com.quadevik.domain.player.isScoreEditable
import com.quadevik.domain.player.isSingle
import com.quadevik.domain.player.league
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.match.addscore.AddScoreDialog
import com.quadevik.presentation.feature.match.changedate.ChangeDateDialog
import com.quadevik.presentation.feature.match.filter.MatchFilterDialog
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.PlayerItem
import com.quadevik.presentation.invitations.status.PlayerListAdapter
import com.quadevik.presentation.invitations.status.PlayerListAdapter2
import com.quadevik.presentation.invitations.status.UserInviteAdapter
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ViewAnimations
import com.quadevik.presentation.support.addCalendarEvent
import com.quadevik.presentation.view.TypeLabels
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.setVisibility
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.AvatarWidget
import com.quadevik.presentation.widgets.OldAvatarWidget
import com.quadevik.presentation.widgets.UserSettingWidget
import com.quadevik.presentation.widgets.loading.LoadingWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchDetailsActivityNew : BaseNotificationActivity(),
    PlayerListAdapter2.OnPlayerClickListener, UserInviteAdapter.OnInviteClickListener,
        ChangeDateDialog.OnDialogListener, AddScoreDialog.OnDialogListener, MatchFilterDialog.OnDialogListener {

    /**
     * Holds state in static fields instead of Intent extras, so it is shared by every instance of
     * this screen and outlives it. isInvitee is read by applyActionVisibility and cleared in
     * onDestroy once finishing. scoredMatch and isScoreSubmitted are written only in
     * onMatchSelected.
     */
    companion object {
        private var isInvitee: Boolean = false
        private var scoredMatch: IMatch? = null
        private var isScoreSubmitted: Boolean = false
        /**
         * Starts the screen with no extras, so the match to show must already be known to the view
         * model it resolves. Any invitee flag must be set through setInvitee or
         * setOpenedByNonOwner before this call.
         */
        fun openForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MatchDetailsActivityNew::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns the last match passed to onMatchSelected, or null if no score was submitted
         * through any instance.
         */
        fun getScoredMatch(): IMatch? {
            return scoredMatch
        }

        /**
         * Becomes true after the first onMatchSelected call. Nothing in this class sets it back to
         * false.
         */
        fun isScoreSubmitted(): Boolean {
            return isScoreSubmitted
        }
        fun setInvitee(isInvitee: Boolean) {
            this.isInvitee = isInvitee
        }

        /**
         * Stores the same flag as setInvitee, so a non-owner opening the screen gets the accept
         * and reject actions.
         */
        fun setOpenedByNonOwner(isOpenedByNonOwner: Boolean) = setInvitee(isOpenedByNonOwner)
        /**
         * Read-only aliases of the two score fields above, for callers that prefer property
         * syntax.
         */
        val isMatchUpdated get() = isScoreSubmitted
        val updatedMatch get() = scoredMatch
    }

    /**
     * The view model is supplied by Koin and scoped to this activity. getMatchViewModel only
     * returns it.
     */
    private val viewModel: MatchDetailsViewModel by viewModel()

    private fun getMatchViewModel(): MatchDetailsViewModel = viewModel

    /**
     * The three adapters are created in onCreate and must exist before the first view state
     * arrives, since the bind methods call setData on them.
     */
    private lateinit var matchInviteAdapter: UserInviteAdapter
    private lateinit var playersAdapter: PlayerListAdapter2
    private lateinit var invitedPlayersAdapter: PlayerListAdapter
    /**
     * Set by the slide animations so a second tap cannot start a new slide while one is still
     * running.
     */
    private var isAnimating = false

    /**
     * Gives the base notification activity the root frame of this layout as its host view.
     */
    override fun getRootView2(): View {
        return findViewById(R.id.rootLayout)
    }

    /**
     * While the connections panel covers the screen, back slides the panel away instead of leaving
     * the activity.
     */
    override fun onBackPressed() {
        if (isConnectionsVisible()) {
            animateConnectionsOut()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Slides the connections panel from its resting place down by the root height over 400 ms. It
     * hides the panel only at the end, so the slide stays visible the whole time.
     */
    private fun animateConnectionsOut() {
        if (isAnimating) {
            return
        }
        val connectionsLayout = findViewById<ConstraintLayout>(R.id.connectionsLayout)
        val rootLayout = findViewById<FrameLayout>(R.id.rootLayout)
        // Uses the root height as the travel distance so the panel moves fully off screen,
        // whatever the device size.
        ViewAnimations.translateY(
                connectionsLayout,
                0f,
                rootLayout.height.toFloat(),
                400,
                object : ViewAnimations.AnimationStartEndListener {
                    // Marks the panel gone so isConnectionsVisible returns false and back leaves
                    // the screen again.
                    override fun onAnimationEnd() {
                        findViewById<ConstraintLayout>(R.id.connectionsLayout).gone()
                        isAnimating = false
                    }

                    override fun onAnimationStart() {
                        isAnimating = true
                        // Restores the game-details title at the start of the slide, replacing the
                        // invite title set by animateConnectionsIn.
                        findViewById<TextView>(R.id.header_title).text = getString(R.string.title_game_details)
                    }
                },
        )
    }

    /**
     * Visibility alone decides whether the panel is open. This drives the back handling and
     * whether applyMatchInfo may overwrite the header title.
     */
    private fun isConnectionsVisible(): Boolean {
        return findViewById<ConstraintLayout>(R.id.connectionsLayout).visibility == View.VISIBLE
    }

    /**
     * The date dialog reports back through onGameDateUpdated, which this activity implements.
     */
    private fun showChangeDateDialog() {
        val dialog = ChangeDateDialog.ChangeDateDialogFactory.newInstance()
        tryToShowDialog(this, dialog)
    }

    /**
     * The filter dialog reports back through onMatchFilterUpdated.
     */
    private fun showFilterDialog() {
        val dialog = MatchFilterDialog.FilterDialogFactory.create()
        tryToShowDialog(this, dialog)
    }

    /**
     * Both invite actions only dispatch. The view model decides whom to invite from its own
     * selection state.
     */
    private fun inviteConnections() {
        getMatchViewModel().dispatchAction(MatchDetailsAction.ShowConnectionsAction)
    }

    private fun inviteFriends() {
        getMatchViewModel().dispatchAction(MatchDetailsAction.ShowFriendsAction)
    }

    /**
     * Opens the invitee panel used by the change_invitees text and the invitesEditIv icon.
     */
    private fun showConnectionsPanel() {
        animateConnectionsIn()
    }

    /**
     * Mirrors animateConnectionsOut: the panel moves from the root height up to 0 over 400 ms, and
     * isAnimating blocks overlapping slides.
     */
    private fun animateConnectionsIn() {
        if (isAnimating) {
            return
        }
        val connectionsLayout = findViewById<ConstraintLayout>(R.id.connectionsLayout)
        val rootLayout = findViewById<FrameLayout>(R.id.rootLayout)

        ViewAnimations.translateY(
                connectionsLayout,
                rootLayout.height.toFloat(),
                0f,
                400,
                object : ViewAnimations.AnimationStartEndListener {
                    override fun onAnimationEnd() {
                        isAnimating = false
                    }

                    // Makes the panel visible and places it at the root height before the first
                    // frame. Without that, it would flash at its resting position before sliding
                    // in.
                    override fun onAnimationStart() {
                        isAnimating = true
                        findViewById<TextView>(R.id.header_title).text = getString(R.string.action_invite_more)
                        findViewById<ConstraintLayout>(R.id.connectionsLayout).visible()
                        findViewById<ConstraintLayout>(R.id.connectionsLayout).translationY =
                                findViewById<FrameLayout>(R.id.rootLayout).height.toFloat()
                    }
                },
        )
    }

    /**
     * Accepts the invite. The cast assumes the match is an OpenMatch and throws ClassCastException
     * for any other type.
     */
    private fun editOpenMatch(match: IMatch) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.AcceptInvite(match as OpenMatch))
    }

    /**
     * Used by the change_scores click; the score dialog itself arrives later as an effect.
     */
    private fun editMatchScores(match: IMatch) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.OnMatchAddScoreClick(match))
    }

    /**
     * Rejects the invite and finishes at once without waiting for the view model's result. This
     * cast also requires an OpenMatch.
     */
    private fun cancelOpenMatch(match: IMatch) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.RejectInvite(match as OpenMatch))
        finish()
    }

    /**
     * Sets which action texts are shown and enabled from the match type, ownership and the static
     * isInvitee flag. The blocks run in order and later ones override earlier ones. For example,
     * an invitee viewing an open match they own first gets accept and reject, then the owner block
     * hides both and shows pending. Enabled texts use one color and disabled ones the other,
     * paired by the code below.
     */
    private fun applyActionVisibility(match: IMatch) {
        val type = match
        val isOpen = match is OpenMatch
        // Only the owner of an open match may change invitees. Every other case greys out and
        // disables that text.
        if (isOpen && (match as OpenMatch).isCurrentUserOwner) {
            findViewById<TextView>(R.id.change_invitees).setTextColor(Color.parseColor("#A6B5C4"))
            findViewById<TextView>(R.id.change_invitees).isEnabled = true
        }else{
            findViewById<TextView>(R.id.change_invitees).setTextColor(Color.parseColor("#F2F2F2"))
            findViewById<TextView>(R.id.change_invitees).isEnabled = false
        }

        // Chat has no label on open matches; any other type shows it here, and a later block may
        // hide it again.
        if (isOpen) {
            findViewById<TextView>(R.id.label_chat).gone()
        }else{
            findViewById<TextView>(R.id.label_chat).visible()
        }

        // For a scheduled or closed match, singles and doubles alike hide the teams action and
        // show chat. Each render rebinds the chat click with the current match.
        if ((type is ScheduledMatch || type is ClosedMatch) && type.isSingle) {
            findViewById<TextView>(R.id.action_teams).gone()
            findViewById<TextView>(R.id.action_chat).visible()
            findViewById<TextView>(R.id.action_chat).setOnClickListener {
                getMatchViewModel().dispatchAction(MatchDetailsAction.OnMatchChatClicked(match))
            }
        } else if ((type is ScheduledMatch || type is ClosedMatch) && type.isDouble()) {
            findViewById<TextView>(R.id.action_teams).gone()
            findViewById<TextView>(R.id.action_chat).visible()
            findViewById<TextView>(R.id.action_chat).setOnClickListener {
                getMatchViewModel().dispatchAction(MatchDetailsAction.OnMatchChatClicked(match))
            }
        }
        // Invitee mode shows accept and reject and hides the other actions. Their click handlers
        // are attached in the liveState observer.
        if (isInvitee) {
            findViewById<TextView>(R.id.action_reject).visible()
            findViewById<TextView>(R.id.action_accept).visible()
            findViewById<TextView>(R.id.action_pending).gone()
            findViewById<TextView>(R.id.action_teams).gone()
            findViewById<TextView>(R.id.action_chat).gone()
        }else{
            findViewById<TextView>(R.id.action_reject).gone()
            findViewById<TextView>(R.id.action_accept).gone()
        }

        // The owner of an open match sees only the pending action. Anyone else has pending hidden
        // here, even if an earlier block set it visible.
        if (isOpen && (type as OpenMatch).isCurrentUserOwner) {
            findViewById<TextView>(R.id.action_pending).visible()
            findViewById<TextView>(R.id.action_reject).gone()
            findViewById<TextView>(R.id.action_accept).gone()
            findViewById<TextView>(R.id.action_teams).gone()
            findViewById<TextView>(R.id.action_chat).gone()
        }else{
            findViewById<TextView>(R.id.action_pending).gone()
        }


        // Logs whether the closed match is a league game. Editability below uses isScoreEditable
        // instead.
        logger.logDebug(TAG,"IS_EDITABLE:-> " + (type is ClosedMatch && type.isLeagueGame))
        // Scores can be entered for any scheduled match, and for a closed match only when
        // isScoreEditable allows it.
        if (type is ScheduledMatch || (type is ClosedMatch && type.isScoreEditable)) {
            findViewById<TextView>(R.id.change_scores).setTextColor(Color.parseColor("#A6B5C4"))
            findViewById<TextView>(R.id.change_scores).isEnabled = true
            findViewById<TextView>(R.id.change_scores).setOnClickListener {
                editMatchScores(type)
            }
        } else {
            findViewById<TextView>(R.id.change_scores).setTextColor(Color.parseColor("#F2F2F2"))
            findViewById<TextView>(R.id.change_scores).isEnabled = false
        }

        // General info of a closed match is locked. Open and scheduled matches keep it editable,
        // unless the non-owner block below locks it again.
        if (type is ClosedMatch) {
            findViewById<TextView>(R.id.change_general_info).isEnabled = false
            findViewById<TextView>(R.id.change_general_info).setTextColor(Color.parseColor("#F2F2F2"))

        }
        else{
            findViewById<TextView>(R.id.change_general_info).isEnabled = true
            findViewById<TextView>(R.id.change_general_info).setTextColor(Color.parseColor("#A6B5C4"))
        }

        // Someone viewing a closed match without taking part loses every action, whatever the
        // earlier blocks set.
        if (type is ClosedMatch && !type.isCurrentUserActiveParticipant()) {
            findViewById<TextView>(R.id.label_chat).gone()
            findViewById<TextView>(R.id.action_pending).gone()
            findViewById<TextView>(R.id.action_reject).gone()
            findViewById<TextView>(R.id.action_accept).gone()
            findViewById<TextView>(R.id.action_teams).gone()
            findViewById<TextView>(R.id.action_chat).gone()
        }
        // A non-owner of an open match can view the general info, invitees and filter but not edit
        // them.
        if (isOpen && !(type as OpenMatch).isCurrentUserOwner) {
            findViewById<TextView>(R.id.change_general_info).setTextColor(Color.parseColor("#F2F2F2"))
            findViewById<TextView>(R.id.change_general_info).isEnabled = false
            findViewById<TextView>(R.id.change_invitees).setTextColor(Color.parseColor("#F2F2F2"))
            findViewById<TextView>(R.id.change_invitees).isEnabled = false
            findViewById<TextView>(R.id.change_filter_info).setTextColor(Color.parseColor("#F2F2F2"))
            findViewById<TextView>(R.id.change_filter_info).isEnabled = false
        }
        // Only open matches get the delete icon. Its click asks the view model to cancel through
        // requestInvite.
        if (isOpen) {
            findViewById<ImageView>(R.id.delete_image).visible()
            findViewById<ImageView>(R.id.delete_image).setOnClickListener {
                requestInvite(type as OpenMatch)
            }
        }else{
            findViewById<ImageView>(R.id.delete_image).gone()
        }
        // The same non-participant case also hides the date icon and the edit texts. The second
        // block is needed because the first only covered the action row.
        if (type is ClosedMatch && !type.isCurrentUserActiveParticipant()) {
            findViewById<ImageView>(R.id.img_date).gone()
            findViewById<TextView>(R.id.change_general_info).gone()
            findViewById<TextView>(R.id.change_scores).gone()
            findViewById<TextView>(R.id.label_chat).gone()
        }
    }

    /**
     * Picks the doubles or singles layout from the match type. Any type other than DOUBLE is drawn
     * as singles.
     */
    private fun applyMatchType(match: IMatch) {
        if (match.meta().type == MatchType.DOUBLE) {
            applyParticipantAvatars(match)
            findViewById<TextView>(R.id.teamA_label).visible()
            findViewById<TextView>(R.id.teamB_label).visible()

            findViewById<View>(R.id.singles_match_layout).gone()
            findViewById<View>(R.id.doubles_match_layout).visible()
        } else {
            applySingleAvatars(match)
            applyPlayerNames(match)

            findViewById<TextView>(R.id.teamA_label).gone()
            findViewById<TextView>(R.id.teamB_label).gone()

            findViewById<View>(R.id.singles_match_layout).visible()
            findViewById<View>(R.id.doubles_match_layout).gone()
        }
    }

    /**
     * Only closed matches get result data; other types leave these views as they were. A friendly
     * match shows its label and binds no scores.
     */
    private fun applyFriendlyAndScores(match: IMatch) {
        if (match is ClosedMatch) {
            if (match.isFriendly) {
                findViewById<View>(R.id.friendly_hit_view).visible()
                findViewById<TextView>(R.id.friendly_hit_text).visible()
            } else {
                findViewById<View>(R.id.friendly_hit_view).gone()
                findViewById<TextView>(R.id.friendly_hit_text).gone()

                val pa = match.participant1
                val pb = match.participant2
                val sportType = match.meta.sport

                // Doubles and singles differ only in which participant classes their bind methods
                // accept. Both fill the same top row for participant1 and the bottom row for
                // participant2.
                if (match.meta().type == MatchType.DOUBLE) {
                    bindWinnerScores(
                            pa,
                            findViewById<View>(R.id.won_top) as ImageView,
                            findViewById<View>(R.id.s1_score1) as TextView,
                            findViewById<View>(R.id.s2_score1) as TextView,
                            findViewById<View>(R.id.s3_score1) as TextView,
                            sportType,
                    )
                    bindWinnerScores(
                            pb,
                            findViewById<View>(R.id.won_bottom) as ImageView,
                            findViewById<View>(R.id.s1_score2) as TextView,
                            findViewById<View>(R.id.s2_score2) as TextView,
                            findViewById<View>(R.id.s3_score2) as TextView,
                            sportType,
                    )
                } else {
                    bindSingleScores(
                            pa,
                            findViewById<View>(R.id.won_top) as ImageView,
                            findViewById<View>(R.id.s1_score1) as TextView,
                            findViewById<View>(R.id.s2_score1) as TextView,
                            findViewById<View>(R.id.s3_score1) as TextView,
                            sportType,
                    )
                    bindSingleScores(
                            pb,
                            findViewById<View>(R.id.won_bottom) as ImageView,
                            findViewById<View>(R.id.s1_score2) as TextView,
                            findViewById<View>(R.id.s2_score2) as TextView,
                            findViewById<View>(R.id.s3_score2) as TextView,
                            sportType,
                    )
                }

                // A forfeit hides the set scores and marks each side instead. Winner true shows
                // the won icon, and winner false shows the walkover label. A side with no result
                // shows neither.
                if (match.forfeited) {
                    val wonTopUpper = match.participant1.result()?.winner == true
                    (findViewById<View>(R.id.forfeit_won_upper) as ImageView).setVisibility(wonTopUpper)
                    (findViewById<View>(R.id.wo_upper) as TextView).setVisibility(match.participant1.result()?.winner == false)

                    val wonBelow = match.participant2.result()?.winner == true
                    (findViewById<View>(R.id.forfeit_won_below) as ImageView).setVisibility(wonBelow)
                    (findViewById<View>(R.id.wo_below) as TextView).setVisibility(match.participant2.result()?.winner == false)

                    findViewById<View>(R.id.scores).gone()
                } else {
                    findViewById<View>(R.id.scores).visible()
                }
            }
        }
    }

    /**
     * Fills the two plain name labels of the singles header from the first two active players,
     * showing the "you" string for the current user. Any missing slot gets the fixed placeholder
     * text.
     */
    private fun applyPlayerNames(match: IMatch) {
        val players = match.activePlayers
        if (players.isNotEmpty()) {
            val player1 = players[0]
            if (player1.isCurrentUser()) {
                findViewById<TextView>(R.id.name1).text = getString(R.string.label_you)
            } else {
                findViewById<TextView>(R.id.name1).text = player1.profile().firstName
            }
            if (players.size > 1) {
                val player2 = players[1]
                if (player2.isCurrentUser()) {
                    findViewById<TextView>(R.id.name2).text = getString(R.string.label_you)
                } else {
                    findViewById<TextView>(R.id.name2).text = player2.profile().firstName
                }
            }else{
                findViewById<TextView>(R.id.name2).text = "Player Name"
            }
        }else{
            findViewById<TextView>(R.id.name1).text = "Player Name"
            findViewById<TextView>(R.id.name2).text = "Player Name"
        }
    }

    /**
     * Builds the views and adapters, wires every click to a dialog, a panel slide or a view model
     * action, and subscribes to state and effects. Loading is dispatched only at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_details_new)

        // The layout's own invite buttons start hidden. Accept and reject in this screen use the
        // action_accept and action_reject texts.
        findViewById<AppCompatButton>(R.id.acceptInviteBtn).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.rejectInviteBtn).visibility = View.GONE

        findViewById<ImageView>(R.id.toolbarBackArrowIv).setOnClickListener {
            onBackPressed()
        }

        if ("brandproduction" == "brandproduction") {
            // Drops translucent status so the window paints the status bar itself, in the app's
            // green color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor =  ContextCompat.getColor(this,R.color.colorAppGreen)
        } else {
            setStatusBarStyle(this, true)
        }

        // The players grid shows four items per row, with 2 dp spacing passed for four of the
        // decoration's six values.
        playersAdapter = PlayerListAdapter2()
        playersAdapter.listener = this
        findViewById<RecyclerView>(R.id.playersRv).adapter = playersAdapter
        findViewById<RecyclerView>(R.id.playersRv).layoutManager = GridLayoutManager(this, 4)
        val sp = dpToPx(this, 2)
        val gridSpacingDecoration =
                EdgeSpacingDecoration(
                        0,
                        0,
                        sp,
                        sp,
                        sp,
                        sp,
                )
        findViewById<RecyclerView>(R.id.playersRv).addItemDecoration(gridSpacingDecoration)

        // The invited strip is a horizontal list limited to four items by bindInvitees. Its
        // decoration is given a negative spacing of -20 dp.
        invitedPlayersAdapter = PlayerListAdapter()
        findViewById<RecyclerView>(R.id.invited_connections_rv).adapter = invitedPlayersAdapter
        findViewById<RecyclerView>(R.id.invited_connections_rv).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false,
        )
        val sp1 = dpToPx(this, -20)
        val linearSpacingDecoration =
                EdgeSpacingDecoration(
                        0,
                        0,
                        0,
                        0,
                        sp1,
                        0,
                )
        findViewById<RecyclerView>(R.id.invited_connections_rv).addItemDecoration(linearSpacingDecoration)

        // The connections list in the slide-in panel feeds selections back through onInviteClick.
        // Its decoration receives 60 dp and 1 dp values.
        matchInviteAdapter = UserInviteAdapter()
        matchInviteAdapter.listener = this
        findViewById<RecyclerView>(R.id.connectionsRv).adapter = matchInviteAdapter
        findViewById<RecyclerView>(R.id.connectionsRv).layoutManager = LinearLayoutManager(this)
        val sp31 = dpToPx(this, 60)
        val sp21 = dpToPx(this, 1)
        val linearSpacingDecoration1 =
                EdgeSpacingDecoration(
                        0,
                        sp31,
                        sp21,
                        0,
                        0,
                        0,
                )
        findViewById<RecyclerView>(R.id.connectionsRv).addItemDecoration(linearSpacingDecoration1)


        // Both the text and the pencil icon of each section open the same dialog or panel, so the
        // two entry points behave the same.
        findViewById<TextView>(R.id.change_general_info).setOnClickListener {
            showChangeDateDialog()
        }


        findViewById<ImageView>(R.id.generalEditIv).setOnClickListener {
            showChangeDateDialog()
        }

        findViewById<TextView>(R.id.change_invitees).setOnClickListener {
            showConnectionsPanel()
        }

        findViewById<ImageView>(R.id.invitesEditIv).setOnClickListener {
            showConnectionsPanel()
        }

        findViewById<AppCompatButton>(R.id.inviteConnectionsBtn).setOnClickListener {
            inviteConnections()
        }


        findViewById<TextView>(R.id.change_filter_info).setOnClickListener {
            showFilterDialog()
        }

        findViewById<ImageView>(R.id.filterEditIv).setOnClickListener {
            showFilterDialog()
        }

        findViewById<AppCompatButton>(R.id.inviteFriendsBtn).setOnClickListener {
            inviteFriends()
        }

        // Every state change re-runs all bind methods, so each must reset any view it might have
        // changed before. The order matters: bindMatchInvites runs after bindInvitees and decides
        // change_invitees visibility last.
        observe(getMatchViewModel().liveState) { viewState ->
            findViewById<LoadingWidget>(R.id.loadingWidget).applyLoading(viewState.isLoading)
            applyMatchInfo(viewState.match)
            bindFilter(viewState.filter, viewState.match)
            bindCity(viewState.city)
            bindClub(viewState.club)
            bindInvitees(viewState.playerItems, viewState.match)
            bindMatchInvites(viewState.matchInviteItems)
            updateInviteButton(viewState.selectedUsersCount)

            // Handlers are re-attached on every state so they capture the newest match. They
            // require the state's match to be non-null by the time a button is tapped.
            findViewById<TextView>(R.id.action_accept).setOnClickListener {
                editOpenMatch(viewState.match!!)
            }

            findViewById<TextView>(R.id.action_reject).setOnClickListener {
                cancelOpenMatch(viewState.match!!)
            }
        }

        // Effects are one-off events, separate from the state that is re-rendered. NavigateBack
        // closes the connections panel rather than the screen, and CloseScreen opens the add-score
        // dialog.
        observe(getMatchViewModel().startCollectors()) { effect ->
            when (effect) {
                is MatchDetailsEffect.ShowMatchChat -> navigator.openMatchChat(this, effect.matchId)

                is MatchDetailsEffect.ShowMessage -> this.showToastText(effect.message)

                is MatchDetailsEffect.ShowMatchCancelDialog -> DialogHelper.showTwoChoiceDialog(
                        this@MatchDetailsActivityNew,
                        getString(R.string.title_match_cancel),
                        getString(R.string.info_match_confirm_cancel),
                        getString(R.string.action_match_cancel),
                        DialogInterface.OnClickListener { _, _ ->
                            getMatchViewModel().dispatchAction(MatchDetailsAction.OnMatchCancelConfirmed(effect.match))
                            // Finishes right after dispatching the confirmed cancel, without
                            // waiting for the view model's result. The close choice passes no
                            // listener, so it only dismisses.
                            finish()
                        },
                        getString(R.string.action_close),
                        null,
                        true,
                )

                is MatchDetailsEffect.ShowDialog -> DialogHelper.showMessageDialog(
                        this,
                        "",
                        effect.message,
                )

                is MatchDetailsEffect.OpenUserDialog -> {
                    // The user dialog receives no arguments here, so whatever it shows must come
                    // from elsewhere.
                    val dialog = UserDialog.UserDialogScreen.newInstance()
                    tryToShowDialog(this, dialog)
                }


                is MatchDetailsEffect.NavigateBack -> animateConnectionsOut()

                is MatchDetailsEffect.CloseScreen -> {
                    // The add-score dialog reports through onMatchSelected, which stores the
                    // scored match in the companion fields.
                    val dialog = AddScoreDialog.create()
                    tryToShowDialog(this, dialog)
                }

                is MatchDetailsEffect.ShareMatch -> openCalendarEvent(effect.match, effect.deepLink)
            }
        }

        // Dispatched after both observers are registered, so the loading state and the first
        // result are rendered.
        getMatchViewModel().dispatchAction(MatchDetailsAction.LoadDetails)
    }

    override fun onDestroy() {
        // Clears invitee mode when the screen finishes, so a later instance shows accept and
        // reject only if setInvitee is called again before it opens.
        if (isFinishing) {
            isInvitee = false
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Creates a calendar entry from the sport value, the date as yyyy-MM-dd, the start time as
     * HH:mm and the deep link from the ShareMatch effect.
     */
    private fun openCalendarEvent(match: IMatch, deepLink: String) {
        addCalendarEvent(
            this,
            match.meta().sport.value(),
            DateUtils2.format(match.date().date, "yyyy-MM-dd"),
            DateUtils2.format(match.date().startDateTime, "HH:mm"),
            deepLink,
        )
    }

    /**
     * Binds one avatar slot by position in activePlayers. A missing player gets the invited
     * placeholder, an empty name and no click handler. Clearing the listener stops a stale player
     * from being selected after a re-render.
     */
    private fun bindOldPlayer(widget: OldAvatarWidget, nameView: TextView, match: IMatch, index: Int, sport: SportType) {
        val players = match.activePlayers
        if (players.size > index) {
            val user = players[index]
            widget.setUser(user, sport.id())
            if (user.isCurrentUser()) {
                nameView.text = getString(R.string.label_you)
            } else {
                nameView.text = user.profile().firstName
            }
            widget.setOnClickListener {
                getMatchViewModel().dispatchAction(MatchDetailsAction.SelectPlayer(user))
            }
        } else {
            widget.setInvitedUser()
            nameView.text = ""
            widget.setOnClickListener(null)
        }
    }

    /**
     * Same slot logic as bindOldPlayer for the newer widget, plus the two rating labels. Each
     * label is shown only when its rating string is non-empty. For example, a player with a tennis
     * ranking but no padel rating shows only the tennis label.
     */
    private fun bindPlayer(widget: AvatarWidget, nameView: TextView, tennisView: TextView, padelView: TextView, match: IMatch, index: Int, sport: SportType) {
        val players = match.activePlayers
        if (players.size > index) {
            val user = players[index]
            widget.setUser(user, sport.id())
            // Clears the widget's own ranking display, since these ratings are shown in the
            // separate text views.
            widget.setPlayerRanking(null, null)
            if (user.isCurrentUser()) {
                nameView.text = getString(R.string.label_you)
            } else {
                nameView.text = user.profile().firstName
            }
            if (user.sportProfile().tennisRanking().string().length > 0) {
                tennisView.visible()
                tennisView.text = user.sportProfile().tennisRanking().string()
            } else {
                tennisView.gone()
            }
            if (user.sportProfile().padelRating().string().length > 0) {
                padelView.visible()
                padelView.text = user.sportProfile().padelRating().string()
            } else {
                padelView.gone()
            }
            widget.setOnClickListener {
                getMatchViewModel().dispatchAction(MatchDetailsAction.SelectPlayer(user))
            }
        } else {
            tennisView.gone()
            padelView.gone()
            widget.setInvitedUser()
            nameView.text = ""
            widget.setOnClickListener(null)
        }
    }

    /**
     * Slots 0 and 1 form the first team and slots 2 and 3 the second. This relies on activePlayers
     * listing the players in that order. Both the old avatar row and the doubles layout are filled
     * from the same indexes.
     */
    private fun applyParticipantAvatars(match: IMatch) {
        bindOldPlayer(
            findViewById<View>(R.id.team1player1AvatarIv) as OldAvatarWidget,
            findViewById<View>(R.id.team1player1NameTv) as TextView,
            match,
            index = 0,
            match.meta().sport,
        )
        bindOldPlayer(
            findViewById<View>(R.id.team1player2AvatarIv) as OldAvatarWidget,
            findViewById<View>(R.id.team1player2NameTv) as TextView,
            match,
            index = 1,
            match.meta().sport,
        )
        bindOldPlayer(
            findViewById<View>(R.id.team2player1AvatarIv) as OldAvatarWidget,
            findViewById<View>(R.id.team2player1NameTv) as TextView,
            match,
            index = 2,
            match.meta().sport,
        )
        bindOldPlayer(
            findViewById<View>(R.id.team2player2AvatarIv) as OldAvatarWidget,
            findViewById<View>(R.id.team2player2NameTv) as TextView,
            match,
            index = 3,
            match.meta().sport,
        )

        // The doubles layout includes the same player item four times. Each lookup is therefore
        // scoped to its container first, because the inner ids repeat.
        val doublesView = findViewById<View>(R.id.doubles_match_layout)
        val playerAView = doublesView.findViewById<View>(R.id.left_player1)
        val playerAView1 = playerAView.findViewById<View>(R.id.ll_ratings)
        bindPlayer(
            playerAView.findViewById<View>(R.id.playerAvatarIv) as AvatarWidget,
            playerAView.findViewById<View>(R.id.playerName) as TextView,
            playerAView1.findViewById<View>(R.id.tennis_rating) as TextView,
            playerAView1.findViewById<View>(R.id.padel_rating) as TextView,
            match,
            index = 0,
            match.meta().sport,
        )

        val playerA1View = doublesView.findViewById<View>(R.id.left_player2)
        val playerA1View1 = playerA1View.findViewById<View>(R.id.ll_ratings)

        bindPlayer(
            playerA1View.findViewById<View>(R.id.playerAvatarIv) as AvatarWidget,
            playerA1View.findViewById<View>(R.id.playerName) as TextView,
            playerA1View1.findViewById<View>(R.id.tennis_rating) as TextView,
            playerA1View1.findViewById<View>(R.id.padel_rating) as TextView,
            match,
            index = 1,
            match.meta().sport,
        )

        val playerBView = doublesView.findViewById<View>(R.id.right_player1)
        val playerBView1 = playerBView.findViewById<View>(R.id.ll_ratings)

        bindPlayer(
            playerBView.findViewById<View>(R.id.playerAvatarIv) as AvatarWidget,
            playerBView.findViewById<View>(R.id.playerName) as TextView,
            playerBView1.findViewById<View>(R.id.tennis_rating) as TextView,
            playerBView1.findViewById<View>(R.id.padel_rating) as TextView,
            match,
            index = 2,
            match.meta().sport,
        )

        val playerB1View = doublesView.findViewById<View>(R.id.right_player2)
        val playerB1View1 = playerB1View.findViewById<View>(R.id.ll_ratings)

        bindPlayer(
            playerB1View.findViewById<View>(R.id.playerAvatarIv) as AvatarWidget,
            playerB1View.findViewById<View>(R.id.playerName) as TextView,
            playerB1View1.findViewById<View>(R.id.tennis_rating) as TextView,
            playerB1View1.findViewById<View>(R.id.padel_rating) as TextView,
            match,
            index = 3,
            match.meta().sport,
        )
    }

    /**
     * Singles binds index 0 on the left and index 1 on the right, in both the old widgets and the
     * singles layout.
     */
    private fun applySingleAvatars(match: IMatch) {
        bindOldPlayer(
            findViewById<View>(R.id.player1AvatarIv) as OldAvatarWidget,
            findViewById<View>(R.id.player1NameTv) as TextView,
            match,
            index = 0,
            match.meta().sport,
        )
        bindOldPlayer(
            findViewById<View>(R.id.player2AvatarIv) as OldAvatarWidget,
            findViewById<View>(R.id.player2NameTv) as TextView,
            match,
            index = 1,
            match.meta().sport,
        )
        // The inner ids repeat in the left and right containers, so they are looked up inside each
        // container as in the doubles case.
        val singlesView = findViewById<View>(R.id.singles_match_layout)
        val leftView = singlesView.findViewById<View>(R.id.left_player)
        val leftView1 = leftView.findViewById<View>(R.id.ll_ratings)
        bindPlayer(
            leftView.findViewById<View>(R.id.playerAvatarIv) as AvatarWidget,
            leftView.findViewById<View>(R.id.playerName) as TextView,
            leftView1.findViewById<View>(R.id.tennis_rating) as TextView,
            leftView1.findViewById<View>(R.id.padel_rating) as TextView,
            match,
            index = 0,
            match.meta().sport,
        )
        val rightView = singlesView.findViewById<View>(R.id.right_player)

        val rightView1 = rightView.findViewById<View>(R.id.ll_ratings)

        bindPlayer(
            rightView.findViewById<View>(R.id.playerAvatarIv) as AvatarWidget,
            rightView.findViewById<View>(R.id.playerName) as TextView,
            rightView1.findViewById<View>(R.id.tennis_rating) as TextView,
            rightView1.findViewById<View>(R.id.padel_rating) as TextView,
            match,
            index = 1,
            match.meta().sport,
        )
    }

    /**
     * A null match, such as before loading finishes, leaves every match view unchanged.
     */
    private fun applyMatchInfo(match: IMatch?) {
        if (match != null) {
            findViewById<View>(R.id.players_section).visible()
            logger.logDebug(TAG,"applyMatchInfo -> $match")
            applyMatchType(match)
            applyActionVisibility(match)
            applyFriendlyAndScores(match)

            // Padel gets its own icon; every other sport uses the tennis one.
            if(match.meta().sport == SportType.PADEL){
                findViewById<UserSettingWidget>(R.id.gameTypeUsw).setIcon(R.drawable.ic_paddle)
            }else{
                findViewById<UserSettingWidget>(R.id.gameTypeUsw).setIcon(R.drawable.ic_tennis)
            }

            findViewById<UserSettingWidget>(R.id.gameTypeUsw)
                .setData(TypeLabels.matchTypeLabel(this@MatchDetailsActivityNew, match.meta().sport, match.meta().type))
            // The header keeps the invite title while the connections panel is open. It is
            // overwritten only when the panel is hidden.
            if (!isConnectionsVisible()) {
                findViewById<TextView>(R.id.header_title).text = TypeLabels.matchTypeLabel(this@MatchDetailsActivityNew, match.meta().sport, match.meta().type)
            }

            // The date widget shows the day as "E MMM d" and the start and end times as HH:mm,
            // joined by the placeholder string.
            val day = DateUtils2.format(match.date().date, "E MMM d")
            val startTime = DateUtils2.format(match.date().startDateTime, "HH:mm")
            val endTime = DateUtils2.format(match.date().endDateTime, "HH:mm")
            findViewById<UserSettingWidget>(R.id.dateUsw).setData(
                getString(
                    R.string.placeholder_date_time_with_time_divider,
                    day,
                    startTime,
                    endTime,
                ),
            )

            // Format "E kk:mm dd MMM ''yy": kk is the hour from 1 to 24, and the doubled quote
            // prints one literal apostrophe before the two-digit year.
            val formattedDate = DateUtils2.format(match.date().startDateTime, "E kk:mm dd MMM ''yy")

            val str = formattedDate
            val spannable = SpannableStringBuilder(str)
            // Bolds characters 0 to 9, which for a three-letter day name cover the day and the
            // time, such as "Mon 14:30". Longer day names would move this boundary.
            spannable.setSpan(
                    StyleSpan(Typeface.BOLD), // Span to add
                    0, // Start of the span (inclusive)
                    9, // End of the span (exclusive)
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,

            ) // Do not extend the span when text add later

            findViewById<TextView>(R.id.date_time).text = spannable

            // The competition name is shown only when the match has a league.
            if (match.league() != null) {
                findViewById<TextView>(R.id.competition_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.competition_name).text = match.league()?.leagueName
            }
        }
    }

    /**
     * Date and filter dialogs both hand back an edited match, and both go to the same UpdateMatch
     * action.
     */
    override fun onGameDateUpdated(match: IMatch) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.UpdateMatch(match))
    }
    override fun onMatchFilterUpdated(match: IMatch) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.UpdateMatch(match))
    }

    /**
     * Called with the scored match. The companion fields let the caller read it after this screen
     * closes, and onMatchLoaded then refreshes this screen's state.
     */
    override fun onMatchSelected(match: IMatch) {
        isScoreSubmitted = true
        logger.logDebug(TAG, "IS_MATCH_SCORE: $isScoreSubmitted")

        if (isScoreSubmitted) {
            scoredMatch = match
        }
        getMatchViewModel().onMatchLoaded(match)
    }

    /**
     * Taps in the players grid and on avatar widgets lead to the same SelectPlayer action.
     */
    override fun onPlayerClick(playerItem: PlayerItem, position: Int) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.SelectPlayer(playerItem.player))
    }

    override fun onInviteClick(item: MatchInviteItem, position: Int) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.SelectInvite(item))
    }

    /**
     * Shows the won icon when the result's winner is true. Set scores are bound only for
     * DoubleParticipant or Team; any other participant leaves the set texts as they were.
     */
    private fun bindWinnerScores(participant: IParticipant, winnerIcon: ImageView, set1: TextView, set2: TextView, set3: TextView, sport: SportType) {
        winnerIcon.setVisibility(participant.result()?.winner == true)
        if (participant is DoubleParticipant) {
            bindSetScores(participant.result()?.scores, set1, set2, set3)
        } else if(participant is Team){
            bindSetScores(participant.result()?.scores, set1, set2, set3)
        }
    }

    /**
     * Same as bindWinnerScores, but accepting SingleParticipant or DoubleParticipant. A null
     * result hides the won icon and clears the set texts.
     */
    private fun bindSingleScores(player: IParticipant, winnerIcon: ImageView, set1: TextView, set2: TextView, set3: TextView, sport: SportType) {
        winnerIcon.visibility = if (player.result()?.winner == true) View.VISIBLE else View.GONE
        if (player is SingleParticipant) {
            bindSetScores(player.result()?.scores, set1, set2, set3)
        } else if(player is DoubleParticipant) {
            bindSetScores(player.result()?.scores, set1, set2, set3)
        }
    }

    /**
     * With no selected users, the button is disabled and drawn at half opacity. For example, 3
     * selected gives an enabled, opaque button whose text contains 3.
     */
    private fun updateInviteButton(totalInvitees: Int) {
        findViewById<AppCompatButton>(R.id.inviteConnectionsBtn).isEnabled = totalInvitees != 0
        findViewById<AppCompatButton>(R.id.inviteConnectionsBtn).alpha = if (totalInvitees == 0) 0.5f else 1.0f
        findViewById<AppCompatButton>(R.id.inviteConnectionsBtn).text = getString(R.string.placeholder_edit_game_invite, totalInvitees)
    }

    /**
     * A null city means no city restriction, shown with the "all cities" label in both the widget
     * and the plain text.
     */
    private fun bindCity(city: City?) {
        if (city != null) {
            findViewById<UserSettingWidget>(R.id.cityUsw).setData(city.name)
            findViewById<TextView>(R.id.city_name).text = city.name
        } else {
            findViewById<UserSettingWidget>(R.id.cityUsw).setData(getString(R.string.label_cities_all))
            findViewById<TextView>(R.id.city_name).text = getString(R.string.label_cities_all)
        }
    }

    /**
     * Only asks for a cancel; any confirmation dialog comes back as a ShowMatchCancelDialog
     * effect.
     */
    private fun requestInvite(match: OpenMatch) {
        getMatchViewModel().dispatchAction(MatchDetailsAction.OnMatchCancelClick(match))
    }

    /**
     * A null club means any club, labelled the same way in both places.
     */
    private fun bindClub(club: Club?) {
        if (club != null) {
            findViewById<UserSettingWidget>(R.id.clubUsw).setData(club.name)
            findViewById<TextView>(R.id.clubText).text = club.name
        } else {

            findViewById<UserSettingWidget>(R.id.clubUsw).setData(getString(R.string.label_clubs_all))
            findViewById<TextView>(R.id.clubText).text = getString(R.string.label_clubs_all)

        }
    }

    /**
     * A null score list blanks all three sets. Otherwise each set is looked up separately, so
     * missing sets show empty.
     */
    private fun bindSetScores(scores: List<Score>?, set1: TextView, set2: TextView, set3: TextView) {
        if (scores != null) {
            set1.text = scoreForSet(scores, MatchSet.SET_1)
            set2.text = scoreForSet(scores, MatchSet.SET_2)
            set3.text = scoreForSet(scores, MatchSet.SET_3)
        } else {
            set1.text = ""
            set2.text = ""
            set3.text = ""
        }
    }

    /**
     * Returns the first score whose set matches, as text. For example, with only SET_1=6 and
     * SET_2=4 present, SET_3 gives "".
     */
    private fun scoreForSet(scores: List<Score>?, set: MatchSet): String {
        scores?.forEach { score ->
            if (score.set == set) {
                return score.value.toString()
            }
        }

        return ""
    }

    /**
     * The filter section is shown only to the owner of an open match whose invitee type is OPEN. A
     * null filter leaves the range and gender texts unchanged.
     */
    private fun bindFilter(filter: PlayersFilter?, match: IMatch?) {
        val type = match
        if (type is OpenMatch && type.isCurrentUserOwner && type.meta.inviteeType == MatchInviteeType.OPEN) {
            findViewById<View>(R.id.filter_section).visible()
        } else {
            findViewById<View>(R.id.filter_section).gone()
        }

        if (filter != null) {
            // A missing lower bound is shown as 10 and a missing upper bound as 1. Both values
            // fill the placeholder in min, max order.
            val minRanking = filter.minRanking?.value?.toInt() ?: 10
            val maxRanking = filter.maxRanking?.value?.toInt() ?: 1
            findViewById<UserSettingWidget>(R.id.ratingRangeUsw)
                .setData(
                    getString(R.string.placeholder_digit_with_horizontal_divider, minRanking, maxRanking),
                )

            findViewById<TextView>(R.id.range).text = getString(R.string.placeholder_digit_with_horizontal_divider, minRanking, maxRanking)


            val gender: Gender? = filter.gender
            if (gender != null) {
                // The gender value is capitalized for display, and a null gender shows the "any"
                // label.
                findViewById<UserSettingWidget>(R.id.genderUsw).setData(gender.value().capitalize())
                findViewById<TextView>(R.id.genderText).text = gender.value().capitalize()
            } else {
                findViewById<UserSettingWidget>(R.id.genderUsw).setData(getString(R.string.label_any))
                findViewById<TextView>(R.id.genderText).text = getString(R.string.label_any)
            }
        }
    }

    /**
     * The invitee section is shown only to the owner of an open match with CLOSED invitee type who
     * has at least one player. An empty or null list hides it.
     */
    private fun bindInvitees(players: List<PlayerItem>?, match: IMatch?) {
        val type = match
        if (type is OpenMatch && type.isCurrentUserOwner && type.meta.inviteeType == MatchInviteeType.CLOSED) {
            findViewById<View>(R.id.invitees_section).visible()
            if (players.isNullOrEmpty()) {
                findViewById<View>(R.id.invitees_section).gone()
            }
        } else {
            findViewById<View>(R.id.invitees_section).gone()
        }

        if (players != null) {
            // The strip shows at most four invitees plus a "+N" badge for the rest. For example, 6
            // players show the first 4 and "+2".
            if (players.size > 4) {
                findViewById<TextView>(R.id.more_invitees_count).text = "+" + (players.size - 4)
                findViewById<FrameLayout>(R.id.more_invitees).visibility = View.VISIBLE
                invitedPlayersAdapter.setData(players.take(4))
            } else {
                findViewById<FrameLayout>(R.id.more_invitees).visibility = View.GONE
                invitedPlayersAdapter.setData(players)
            }

            // The grid always receives the full list. The change_invitees text is hidden here, and
            // bindMatchInvites runs next and may show it again.
            playersAdapter.setData(players)
            findViewById<TextView>(R.id.change_invitees).gone()
        }
    }

    /**
     * Shows change_invitees only for a non-empty invite list. The null case and the empty case
     * both end with it gone.
     */
    private fun bindMatchInvites(matchInviteItems: List<MatchInviteItem>?) {

        if (matchInviteItems != null) {
            matchInviteAdapter.setData(matchInviteItems)
            findViewById<TextView>(R.id.change_invitees).visible()
        }
        if (matchInviteItems.isNullOrEmpty()) {
            findViewById<TextView>(R.id.change_invitees).gone()
        }
    }

    /**
     * Sets the status and navigation bars for a transparent or light style. On API 26 and up, the
     * bar flags are rebuilt. Transparent ends with only the light navigation bar flag;
     * non-transparent ends with light navigation plus light status bar.
     */
    fun setStatusBarStyle(activity: Activity, transparent: Boolean) {
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = activity.window
            if (transparent) {
                // The transparent style paints the home background behind a transparent status
                // bar. The light style uses a white bar over the light background color.
                val background: Drawable = activity.resources.getDrawable(R.drawable.home_background)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = activity.resources.getColor(android.R.color.transparent)
                window.setBackgroundDrawable(background)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = activity.resources.getColor(R.color.white)
                window.setBackgroundDrawableResource(R.color.colorBackgroundLight)
            }
            if (Build.VERSION.SDK_INT >= 26) {
                // Replaces all earlier flags with the light navigation bar flag, so the next read
                // of flags starts from that one value.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                val view = window.decorView
                val flags = view.systemUiVisibility
                // Dark status bar icons only for the non-transparent style
                view.systemUiVisibility = if (!transparent) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
                // The transparent branch above set the flags to 0, so the light navigation bar
                // flag is restored here.
                if (transparent) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
    }
}
