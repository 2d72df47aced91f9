/*
 * Shows the details of one match on a scrolling screen. onCreate wires the views and adapters
 * once, then asks the view model to load the details, and each emitted state redraws the whole
 * screen. User taps become actions dispatched to the view model. One-off effects from
 * startCollectors show toasts, open the user dialog, close the connections panel or share the
 * match by email. A companion flag chooses between accept/reject buttons and the invite button,
 * and a sliding connections panel covers the details until back or close hides it.
 */
package com.quadevik.presentation.feature.match.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.activePlayers
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.match.changedate.ChangeDateDialog
import com.quadevik.presentation.feature.match.filter.MatchFilterDialog
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.PlayerItem
import com.quadevik.presentation.invitations.status.PlayerListAdapter2
import com.quadevik.presentation.invitations.status.UserInviteAdapter
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.support.ViewAnimations
import com.quadevik.presentation.support.shareByEmail
import com.quadevik.presentation.view.TypeLabels
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.OldAvatarWidget
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_match_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchDetailsActivity :
    BaseNotificationActivity(),
    ToolbarView.Callback,
    PlayerListAdapter2.OnPlayerClickListener,
    UserInviteAdapter.OnInviteClickListener,
    ChangeDateDialog.OnDialogListener,
    MatchFilterDialog.OnDialogListener {

    /**
     * Resolved through Koin's viewModel delegate, so the same instance is kept across
     * configuration changes of this activity.
     */
    private val viewModel: MatchDetailsViewModel by viewModel()
    /**
     * Created in onCreate, attached in onStart, detached in onStop and released in onDestroy, so
     * every later lifecycle call depends on onCreate having run first.
     */
    private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController
    /**
     * Both adapters are created in onCreate before the state observer is registered, because the
     * bind methods write straight into them.
     */
    private lateinit var playersAdapter: PlayerListAdapter2
    private lateinit var matchInviteAdapter: UserInviteAdapter

    // Guards against starting a new connections panel animation while one is running
    private var isAnimating = false

    /**
     * Hands rootLayout to BaseNotificationActivity; the height of the same view also sets how far
     * the connections panel slides.
     */
    override fun getRootView(): View = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_details)

        // Both response buttons start hidden until bindMatch runs on the first state and applies
        // isInvitedUser.
        acceptInviteBtn.visibility = View.GONE
        rejectInviteBtn.visibility = View.GONE

        toolbarView.callback = this
        // The shadow threshold is 8 dp converted to pixels, for example 16 px at a density of 2.0.
        toolbarShadowOnScrollController = ScrollVisibilityController(
            toolbar = toolbarView,
            scrollView = gameDetailsScrollView,
            scrollThreshold = ScreenUtils.dpToPx(this, 8F).toInt()
        )

        playersAdapter = PlayerListAdapter2()
        playersAdapter.listener = this
        playersRv.adapter = playersAdapter
        // A four-column grid, so up to four player items share a row.
        playersRv.layoutManager = GridLayoutManager(this, 4)
        val playerSpacing = dpToPx(2)
        // A 2 dp gap is passed for the last four spacing arguments, and the first two are zero.
        playersRv.addItemDecoration(EdgeSpacingDecoration(0, 0, playerSpacing, playerSpacing, playerSpacing, playerSpacing))

        matchInviteAdapter = UserInviteAdapter()
        matchInviteAdapter.listener = this
        connectionsRv.adapter = matchInviteAdapter
        connectionsRv.layoutManager = LinearLayoutManager(this)
        val avatarOffset = dpToPx(60)
        val inviteRowSpacing = dpToPx(1)

        // The 60 dp avatar offset and the 1 dp row gap fill the second and third arguments, about
        // 180 px and 3 px at a density of 3.0.
        val decoration = EdgeSpacingDecoration(0, avatarOffset, inviteRowSpacing, 0, 0, 0)
        connectionsRv.addItemDecoration(decoration)

        generalEditIv.setOnClickListener {
            openChangeDate()
        }
        // The invites pencil opens the panel locally without going through the view model.
        invitesEditIv.setOnClickListener {
            openConnections()
        }
        inviteConnectionsBtn.setOnClickListener {
            onInviteConnectionsClick()
        }
        filterEditIv.setOnClickListener {
            openFilter()
        }
        inviteFriendsBtn.setOnClickListener {
            onInviteFriendsClick()
        }

        // Every emission rebinds every section, so each bind method must tolerate null parts and
        // repeated calls with unchanged data.
        observe(viewModel.liveState) { state ->
            loadingWidget.applyLoading(state.isLoading)
            bindMatch(state.match)
            bindFilter(state.filter)
            bindCity(state.city)
            bindClub(state.club)
            setInvitedPlayers(state.playerItems)
            bindConnections(state.matchInviteItems)
            updateInviteButton(state.selectedUsersCount)

            // These listeners are rebound on every state emission so a tap always acts on the
            // latest match. A tap made before the match has loaded is ignored.
            acceptInviteBtn.setOnClickListener {
                state.match?.let { acceptInvite(it) }
            }
            rejectInviteBtn.setOnClickListener {
                state.match?.let { rejectInvite(it) }
            }
        }
        // startCollectors is called once here. Its stream carries one-off effects that are not
        // kept in the state, and the else branch ignores any effect type not listed.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is MatchDetailsEffect.ShowMessage -> showToastText(effect.message)
                is MatchDetailsEffect.OpenUserDialog -> tryToShowDialog(UserDialog.newInstance())
                is MatchDetailsEffect.NavigateBack -> hideConnectionsAnimated()
                is MatchDetailsEffect.ShareMatch -> shareMatch(effect.match, effect.deepLink)
                else -> Unit
            }
        }
        // Dispatched only after both observers are registered, so the loading state and the loaded
        // result reach the screen.
        viewModel.dispatchAction(MatchDetailsAction.LoadDetails)
    }

    override fun onStart() {
        // Attached before super.onStart and detached after super.onStop, so the controller is
        // active for the whole started period.
        toolbarShadowOnScrollController.attach()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        toolbarShadowOnScrollController.detach()
    }

    override fun onBackPressed() {
        // Back closes the panel first. While a slide is running, hideConnectionsAnimated does
        // nothing, so the press is consumed without effect.
        if (isConnectionsLayoutVisible()) {
            hideConnectionsAnimated()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // This flag lives in the companion object, so it is shared by every instance. Resetting it
        // when the screen finishes means the next screen opens in non-invited mode unless the flag
        // is set again; a screen recreated on rotation keeps it.
        if (isFinishing) isInvitedUser = false
        // Released only after the shared flag is handled, as the last step before the base class
        // tears down.
        toolbarShadowOnScrollController.release()
        super.onDestroy()
    }

    private fun bindMatch(match: IMatch?) {
        // Button visibility is applied on every state, even while the match is still null.
        when (isInvitedUser) {
            true -> {
                acceptInviteBtn.visibility = View.VISIBLE
                rejectInviteBtn.visibility = View.VISIBLE
                inviteConnectionsBtn.visibility = View.GONE
            }

            else -> {
                acceptInviteBtn.visibility = View.GONE
                rejectInviteBtn.visibility = View.GONE
                inviteConnectionsBtn.visibility = View.VISIBLE
            }
        }
        // With a null match only the buttons change, and the previously bound match fields stay on
        // screen.
        match?.let {

            userSession.logDebug(TAG, "applyMatchInfo -> $match")
            applyMatchLayout(it)

            // Only PADEL gets the paddle icon; every other sport type falls back to the tennis
            // icon.
            when (it.meta().sport) {
                SportType.PADEL -> {
                    gameTypeUsw.setIcon(R.drawable.ic_paddle)
                }

                else -> {
                    gameTypeUsw.setIcon(R.drawable.ic_tennis)
                }
            }
            gameTypeUsw.setData(TypeLabels.matchTypeLabel(this@MatchDetailsActivity, it.meta().sport, it.meta().type))

            // The day uses a short weekday-month-day pattern, and both times use 24-hour HH:mm,
            // for example 18:30 and 20:00 filling the placeholder's last two slots.
            val formattedDate = DateUtils2.formatter.format(it.date().date, "E MMM d")

            val startTime = DateUtils2.formatter.format(it.date().startDateTime, "HH:mm")
            val endTime = DateUtils2.formatter.format(it.date().endDateTime, "HH:mm")

            dateUsw.setData(
                getString(R.string.placeholder_date_time_with_time_divider, formattedDate, startTime, endTime)
            )
        }
    }

    /**
     * Dispatches the action carrying the match cast to OpenMatch, then finishes the screen
     * straight away without waiting for a result.
     */
    private fun acceptInvite(match: IMatch) {
        viewModel.dispatchAction(MatchDetailsAction.AcceptInvite(match as OpenMatch))
        finish()
    }

    /**
     * Mirrors acceptInvite: the reject action is dispatched and the screen finishes immediately.
     */
    private fun rejectInvite(match: IMatch) {
        viewModel.dispatchAction(MatchDetailsAction.RejectInvite(match as OpenMatch))
        finish()
    }

    private fun applyMatchLayout(match: IMatch) {
        // DOUBLE uses the four-slot team layout; any other type uses the two-slot layout.
        if (match.meta().type == MatchType.DOUBLE) {
            bindPlayers(match)
            playersSingleLayout.gone()
            playersDoubleLayout.visible()
        } else {
            bindPlayersSingle(match)
            playersSingleLayout.visible()
            playersDoubleLayout.gone()
        }
    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    /**
     * The toolbar action has no behaviour on this screen.
     */
    override fun onToolbarActionClick() {}

    private fun bindPlayers(match: IMatch) {
        // Slots 0 and 1 form team one and slots 2 and 3 form team two, indexing the order returned
        // by activePlayers.
        bindPlayer(
            team1player1AvatarIv,
            team1player1NameTv,
            match,
            0,
            match.meta().sport
        )
        bindPlayer(
            team1player2AvatarIv,
            team1player2NameTv,
            match,
            1,
            match.meta().sport
        )

        bindPlayer(
            team2player1AvatarIv,
            team2player1NameTv,
            match,
            2,
            match.meta().sport
        )
        bindPlayer(
            team2player2AvatarIv,
            team2player2NameTv,
            match,
            3,
            match.meta().sport
        )
    }

    private fun bindPlayersSingle(match: IMatch) {
        // Singles use only the first two active players, at indices 0 and 1.
        bindPlayer(
            player1AvatarIv,
            player1NameTv,
            match,
            0,
            match.meta().sport
        )
        bindPlayer(
            player2AvatarIv,
            player2NameTv,
            match,
            1,
            match.meta().sport
        )
    }

    override fun onGameDateUpdated(match: IMatch) {
        // Both the date dialog and the filter dialog report the edited match through the same
        // UpdateMatch action.
        viewModel.dispatchAction(MatchDetailsAction.UpdateMatch(match))
    }

    override fun onMatchFilterUpdated(match: IMatch) {
        viewModel.dispatchAction(MatchDetailsAction.UpdateMatch(match))
    }

    // Slots without a player are shown as pending invites
    private fun bindPlayer(
        avatar: OldAvatarWidget,
        nameTv: TextView,
        match: IMatch,
        index: Int,
        type: SportType
    ) {
        // The active list is recomputed for each slot. With three active players, slot 3 finds
        // nothing and falls to the invited placeholder.
        val players = match.activePlayers()
        players.getOrNull(index)?.let { user ->
            avatar.setUser(user, type.id())
            nameTv.text = user.profile().firstName
            avatar.setOnClickListener {
                viewModel.dispatchAction(MatchDetailsAction.SelectPlayer(user))
            }
        } ?: kotlin.run {
            avatar.setInvitedUser()
            nameTv.text = ""
            // Clearing the listener stops a slot that just lost its player from still selecting
            // the old one.
            avatar.setOnClickListener(null)
        }
    }

    private fun bindCity(city: City?) {
        // A null city means no city is set, so the label reads as all cities; bindClub follows the
        // same rule.
        city?.let {
            cityUsw.setData(it.name)
        } ?: kotlin.run {
            cityUsw.setData(getString(R.string.label_cities_all))
        }
    }

    private fun bindClub(club: Club?) {
        club?.let {
            clubUsw.setData(it.name)
        } ?: kotlin.run {
            clubUsw.setData(getString(R.string.label_clubs_all))
        }
    }

    private fun setInvitedPlayers(players: List<PlayerItem>?) {
        // A null list leaves the grid and the invite views as they were. Because bindConnections
        // runs afterwards in the observer, it can show the edit icon again when both lists are
        // present.
        players?.let {
            playersAdapter.setData(it)
            invitesEditIv.gone()
            invitesLayout.visible()
        }
    }

    override fun onPlayerClick(playerItem: PlayerItem, position: Int) {
        viewModel.dispatchAction(MatchDetailsAction.SelectPlayer(playerItem.player))
    }

    override fun onInviteClick(item: MatchInviteItem, position: Int) {
        viewModel.dispatchAction(MatchDetailsAction.SelectInvite(item))
    }

    private fun bindFilter(filter: PlayersFilter?) {
        filter?.let {
            // Rankings are truncated with toInt, and a missing minimum shows 10 and a missing
            // maximum shows 1. For example, a minimum of 3.7 and no maximum yield 3 and 1.
            ratingRangeUsw.setData(
                getString(
                    R.string.placeholder_digit_with_horizontal_divider,
                    it.minRanking?.value?.toInt() ?: 10,
                    it.maxRanking?.value?.toInt() ?: 1
                )
            )
            // The first character of the gender value is upper-cased, so "male" becomes "Male"; no
            // gender shows the "any" label.
            it.gender?.let { gender ->
                genderUsw.setData(gender.value().capitalize())
            }?: kotlin.run {
                genderUsw.setData(getString(R.string.label_any))
            }
            // The filter section is only made visible once a filter exists, and a later null
            // filter does not hide it.
            filterLayout.visible()
        }
    }

    private fun bindConnections(connections: List<MatchInviteItem>?) {
        // A non-null list refills the adapter and reveals the pencil that opens the connections
        // panel.
        connections?.let {
            matchInviteAdapter.setData(it)
            invitesEditIv.visible()
        }
    }

    private fun updateInviteButton(selectedCount: Int) {
        // Zero selected disables the button at half opacity, while three selected enables it at
        // full opacity. Both counts are shown in the label.
        inviteConnectionsBtn.isEnabled = selectedCount != 0
        inviteConnectionsBtn.alpha = if (selectedCount != 0) 1.0F else 0.5F
        inviteConnectionsBtn.text = getString(R.string.placeholder_edit_game_invite, selectedCount)
    }

    private fun isConnectionsLayoutVisible(): Boolean {
        // The panel counts as open while VISIBLE, which includes the whole exit slide, because it
        // is only set to gone when that animation ends.
        return connectionsLayout.visibility == View.VISIBLE
    }

    private fun openChangeDate() {
        tryToShowDialog(ChangeDateDialog.newInstance())
    }

    private fun openFilter() {
        tryToShowDialog(MatchFilterDialog.create())
    }

    private fun onInviteConnectionsClick() {
        viewModel.dispatchAction(MatchDetailsAction.ShowConnectionsAction)
    }

    private fun onInviteFriendsClick() {
        viewModel.dispatchAction(MatchDetailsAction.ShowFriendsAction)
    }

    private fun openConnections() {
        animateConnectionsIn()
    }

    // Slides the connections panel up from below the root layout
    private fun animateConnectionsIn() {
        if (!isAnimating) {
            // Slides the panel from one root-height below its place to zero offset over 400 ms.
            ViewAnimations.translateY(
                connectionsLayout,
                rootLayout.height.toFloat(),
                0f,
                400L,
                object : ViewAnimations.AnimationStartEndListener {
                    override fun onAnimationStart() {
                        isAnimating = true
                        toolbarView.setBackImageResource(R.drawable.ic_close)
                        toolbarView.setTitle(getString(R.string.action_invite_more))
                        // The panel is made visible and offset by the full root height in the same
                        // callback, so it first appears off-screen below.
                        connectionsLayout.visible()
                        connectionsLayout.translationY = rootLayout.height.toFloat()
                    }

                    override fun onAnimationEnd() {
                        isAnimating = false
                    }
                }
            )
        }
    }

    // Slides the connections panel back down and restores the details toolbar
    private fun hideConnectionsAnimated() {
        if (!isAnimating) {
            ViewAnimations.translateY(
                connectionsLayout,
                0f,
                rootLayout.height.toFloat(),
                400L,
                object : ViewAnimations.AnimationStartEndListener {
                    override fun onAnimationStart() {
                        isAnimating = true
                        toolbarView.setBackImageResource(R.drawable.ic_arrow_back)
                        toolbarView.setTitle(getString(R.string.title_game_details))
                    }

                    override fun onAnimationEnd() {
                        // The panel is hidden only after the slide finishes, so it stays visible
                        // while moving out.
                        connectionsLayout.gone()
                        isAnimating = false
                    }
                }
            )
        }
    }


    private fun shareMatch(match: IMatch, text: String) {
        // The email gets the sport's value, the match day as yyyy-MM-dd, the start time as HH:mm,
        // and the deep-link text from the ShareMatch effect.
        shareByEmail(
            context = this,
            sportType = match.meta().sport.value(),
            date = DateUtils2.formatter.format(match.date().date, "yyyy-MM-dd"),
            time = DateUtils2.formatter.format(match.date().startDateTime, "HH:mm"),
            text = text
        )
    }

    /**
     * Because the flag lives in the companion, bindMatch of whichever instance is showing reads
     * the same value.
     */
    companion object {

        // When set, the screen shows accept/reject buttons instead of the invite button; reset on destroy
        var isInvitedUser = false
    }

}
