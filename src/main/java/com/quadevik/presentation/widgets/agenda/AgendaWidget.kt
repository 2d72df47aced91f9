/*
 * Shows a row of up to four upcoming matches as date tabs, with a card below that shows the
 * selected match. Callers hand over the list through setAgenda, which fills the tabs and selects
 * one. That selection goes through applyActiveGameView, which picks the singles or doubles layout,
 * fills in the players and shows the buttons that fit the match status. The shared state is
 * matches plus tabPosition, where tab N shows matches[N - 2]. Every button and tab click reads
 * that pair and reports the selected match to the optional Listener.
 */
package com.quadevik.presentation.widgets.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.player.hasAnonymousPlayers
import com.quadevik.domain.player.isAnonymous
import com.quadevik.domain.player.league
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewUtils
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.OldAvatarWidget
import kotlinx.android.synthetic.main.widget_agenda.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.jvm.JvmOverloads

class AgendaWidget
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    // Log tag passed to logger in applyActiveGameView.
    private val TAG = AgendaWidget::class.java.simpleName

    // Callbacks for user actions on the agenda; each button on the card reports the currently
    // selected match, and avatars report the tapped player.
    interface Listener {
        fun onAgendaMatchClick(match: IMatch)
        fun onAgendaMatchPlayerClick(player: IPlayer)
        fun onAgendaMatchLeagueClick(match: IMatch)
        fun onAgendaCreateMatchClick()
        fun onAgendaMatchChatClick(match: IMatch)
        fun onAgendaMatchAddScoreClick(match: IMatch)
        fun onAgendaMatchChangeDateClick(match: IMatch)
        fun onAgendaMatchEditClick(match: IMatch)
        fun onAgendaMatchCancelClick(match: IMatch)

    }

    private val logger: Logger by inject()

    // Public and replaceable, but setAgenda is the path that also refreshes tabs and selection;
    // click handlers index into whatever list is here at click time.
    var matches: List<IMatch> = ArrayList()

    var listener: Listener? = null

    // Selected tab number: 0 before the first non-empty setAgenda, then 2..5. The selected match
    // is matches[tabPosition - 2].
    private var tabPosition = 0

    // Builds the static parts once: inflates the layout, sets elevations, wires the tab and button
    // click handlers. Match data only appears later through setAgenda.
    init {
        View.inflate(context, R.layout.widget_agenda, this)
        ViewUtils.setElevationInUnit(context,4,agendaTab1, agendaTab2, agendaTab3, agendaTab4, agendaTab5)
        ViewUtils.setElevationInUnit(context,5,agendaGameLayout)
        // Tab 1 never selects a match; it only asks the listener to create one.
        agendaTab1.setTabDefaultState()
        agendaTab1.singleClickListener {

            listener?.onAgendaCreateMatchClick()
        }
        // Match tabs start in the inactive, scheduled-looking state until setAgenda styles them
        // from real data.
        agendaTab2.setTabInactiveState(true)
        agendaTab2.singleClickListener { applyActiveTabView(2) }
        agendaTab3.setTabInactiveState(true)
        agendaTab3.singleClickListener { applyActiveTabView(3) }
        agendaTab4.setTabInactiveState(true)
        agendaTab4.singleClickListener { applyActiveTabView(4) }
        agendaTab5.setTabInactiveState(true)
        agendaTab5.singleClickListener { applyActiveTabView(5) }

        gameChatTv.background = ContextCompat.getDrawable(context, R.drawable.btn_agenda_button_left)
        gameChatTv.singleClickListener {
            // getOrNull makes a click with no selection do nothing: with tabPosition 0 the index
            // is -2 and no callback fires. The same guard is used by every card button below.
            matches.getOrNull(tabPosition - 2)?.let { listener?.onAgendaMatchChatClick(it) }
        }
        gameAddScoreTv.singleClickListener {
            matches.getOrNull(tabPosition - 2)?.let { listener?.onAgendaMatchAddScoreClick(it) }
        }
        gameChangeDateTv.background =
            ContextCompat.getDrawable(context, R.drawable.btn_agenda_button_right)
        gameChangeDateTv.singleClickListener {
            matches.getOrNull(tabPosition - 2)?.let { listener?.onAgendaMatchChangeDateClick(it) }
        }

        gameLeagueLayout.singleClickListener {
            matches.getOrNull(tabPosition - 2)?.let { listener?.onAgendaMatchLeagueClick(it) }
        }

        gameEditTv.background = ContextCompat.getDrawable(context, R.drawable.btn_agenda_button_left)
        gameEditTv.singleClickListener {
            matches.getOrNull(tabPosition - 2)?.let { listener?.onAgendaMatchEditClick(it) }
        }
        gameCancelTv.background =
            ContextCompat.getDrawable(context, R.drawable.btn_agenda_button_right)
        gameCancelTv.singleClickListener {
            matches.getOrNull(tabPosition - 2)?.let { listener?.onAgendaMatchCancelClick(it) }
        }
    }



    // Refreshes the whole card for one match, in this order: date, sport icon, singles or doubles
    // layout, player slots, status buttons, then the chat button state.
    private fun applyActiveGameView(match: IMatch) {
        logger.logDebug(TAG, "applyActiveGameView -> match: $match")
        val dateTimeString = DateUtils2.formatShort(match.date().startDateTime)
        gameDateTimeTv.text = dateTimeString
        // Any sport other than PADEL gets the tennis icon.
        if (match.meta().sport === SportType.PADEL) {
            gameSportIv.setImageResource(R.drawable.ic_paddle)
        } else {
            gameSportIv.setImageResource(R.drawable.ic_tennis)
        }
        // Exactly one of the two player layouts is visible at a time, so the hidden one's stale
        // player data is never seen.
        if (match.meta().type === MatchType.DOUBLE) {
            ViewUtils.setVisibility(
                View.GONE,
                player1AvatarBackgroundView,
                player1AvatarIv,
                player1NameTv,
                player2AvatarBackgroundView,
                player2AvatarIv,
                player2NameTv,
                gameSingleVsTv
            )
            ViewUtils.setVisibility(
                View.VISIBLE,
                team1player1AvatarBackgroundView,
                team1player1AvatarIv,
                team1player1NameTv,
                team1player2AvatarBackgroundView,
                team1player2AvatarIv,
                team1player2NameTv,
                team2player1AvatarBackgroundView,
                team2player1AvatarIv,
                team2player1NameTv,
                team2player2AvatarBackgroundView,
                team2player2AvatarIv,
                team2player2NameTv,
                gameDoubleVsTv
            )

        } else {
            ViewUtils.setVisibility(
                View.GONE,
                team1player1AvatarBackgroundView,
                team1player1AvatarIv,
                team1player1NameTv,
                team1player2AvatarBackgroundView,
                team1player2AvatarIv,
                team1player2NameTv,
                team2player1AvatarBackgroundView,
                team2player1AvatarIv,
                team2player1NameTv,
                team2player2AvatarBackgroundView,
                team2player2AvatarIv,
                team2player2NameTv,
                gameDoubleVsTv
            )
            ViewUtils.setVisibility(View.VISIBLE, player1AvatarBackgroundView, player1AvatarIv, player1NameTv,
                player2AvatarBackgroundView, player2AvatarIv, player2NameTv, gameSingleVsTv)
        }
        applyActiveMatchView(match)
        // Only SCHEDULED and OPEN change the buttons and header; for any other status they stay as
        // the previously shown match left them.
        if (match.meta().status === MatchStatus.SCHEDULED) {
            applyActiveScheduledGameView(match)
        } else if (match.meta().status === MatchStatus.OPEN) {
            applyActiveOutboxGameView(match)
        }


        val hasAnonymousPlayers = match.hasAnonymousPlayers
        // Chat is disabled and dimmed when any player is anonymous, and enabled again otherwise,
        // because the same views are reused across matches.
        when {
            hasAnonymousPlayers -> {
                gameChatTv.isEnabled = false
                gameChatTv.alpha = 0.5F
            }
            !hasAnonymousPlayers -> {
                gameChatTv.isEnabled = true
                gameChatTv.alpha = 1.0f
            }
        }

    }

    // Fills the avatar and name slots. An OpenMatch is filled by position from its accepted list;
    // a ScheduledMatch is filled from its two participants. For any other IMatch type the slots
    // keep their previous content.
    private fun applyActiveMatchView(match: IMatch) {
        // Show Players or Teams names and photos
        if (match is OpenMatch) {

            if (match.meta().type === MatchType.DOUBLE) {

                // In doubles, accepted indices 0 and 1 fill team 1 and indices 2 and 3 fill team
                // 2. For example, with three accepted players, team2player2 shows the invited
                // placeholder.
                applyOpenMatchPlayerView(
                    team1player1AvatarIv,
                    team1player1NameTv,
                    match,
                    0
                )
                applyOpenMatchPlayerView(
                    team1player2AvatarIv,
                    team1player2NameTv,
                    match,
                    1
                )
                applyOpenMatchPlayerView(
                    team2player1AvatarIv,
                    team2player1NameTv,
                    match,
                    2
                )
                applyOpenMatchPlayerView(
                    team2player2AvatarIv,
                    team2player2NameTv,
                    match,
                    3
                )
            } else {

                applyOpenMatchPlayerView(
                    player1AvatarIv, player1NameTv, match, 0
                )

                applyOpenMatchPlayerView(
                    player2AvatarIv, player2NameTv, match, 1
                )
            }
        } else if (match is ScheduledMatch) {

            if (match.meta().type == MatchType.DOUBLE) {
                // Both DoubleParticipant and Team carry player1 and player2. A participant of any
                // other type leaves that team's slots unchanged.
                val participant1 = match.participant1
                if (participant1 is DoubleParticipant) {
                    applyScheduledMatchPlayerView(
                        team1player1AvatarIv,
                        team1player1NameTv,
                        match,
                        participant1.player1
                    )
                    applyScheduledMatchPlayerView(
                        team1player2AvatarIv, team1player2NameTv,
                        match, participant1.player2
                    )
                } else if (participant1 is Team) {
                    applyScheduledMatchPlayerView(
                        team1player1AvatarIv,
                        team1player1NameTv,
                        match,
                        participant1.player1
                    )
                    applyScheduledMatchPlayerView(
                        team1player2AvatarIv, team1player2NameTv,
                        match, participant1.player2
                    )

                }
                val participant2 = match.participant2
                if (participant2 is DoubleParticipant) {
                    applyScheduledMatchPlayerView(
                        team2player1AvatarIv,
                        team2player1NameTv,
                        match,
                        participant2.player1
                    )
                    applyScheduledMatchPlayerView(
                        team2player2AvatarIv, team2player2NameTv,
                        match, participant2.player2
                    )
                } else if (participant2 is Team) {
                    applyScheduledMatchPlayerView(
                        team2player1AvatarIv,
                        team2player1NameTv,
                        match,
                        participant2.player1
                    )
                    applyScheduledMatchPlayerView(
                        team2player2AvatarIv, team2player2NameTv,
                        match, participant2.player2
                    )

                }
            } else {
                // A safe cast: a participant that is not a SingleParticipant gives a null player,
                // so that slot shows the invited placeholder.
                val participant1 = match.participant1 as? SingleParticipant
                val participant2 = match.participant2 as? SingleParticipant

                applyScheduledMatchPlayerView(
                    player1AvatarIv, player1NameTv,
                    match, participant1?.player
                )
                applyScheduledMatchPlayerView(
                    player2AvatarIv, player2NameTv,
                    match, participant2?.player
                )
            }
        }
    }

    // Card look for an OPEN match: grayscale header, no league row, and only the edit and cancel
    // buttons.
    private fun applyActiveOutboxGameView(match: IMatch) {
        gameHeaderLayout.setBackgroundResource(R.drawable.bg_game_header_gradient_grayscale)
        gameLeagueLayout.visibility = View.GONE
        ViewUtils.setVisibility(
            View.VISIBLE,
            gameEditTv, gameCancelTv,openButtonSeparatorSide1
        )
        ViewUtils.setVisibility(
            View.GONE,
            gameChatTv, gameAddScoreTv, gameChangeDateTv,
            scheduledButtonSeparatorSide1, scheduledButtonSeparatorSide2
        )
    }

    // Card look for a SCHEDULED match: coloured header, a league row only when match.league() is
    // non-null, and the chat, add-score and change-date buttons. The edit and cancel buttons are
    // hidden.
    private fun applyActiveScheduledGameView(match: IMatch) {

        gameHeaderLayout.setBackgroundResource(R.drawable.bg_game_header_gradient)
        val league = match.league()
        when {
            league != null -> gameLeagueLayout.visibility = View.VISIBLE
            else -> gameLeagueLayout.visibility = View.GONE
        }
        ViewUtils.setVisibility(
            View.VISIBLE,
            gameChatTv, gameAddScoreTv, gameChangeDateTv,
            scheduledButtonSeparatorSide1, scheduledButtonSeparatorSide2
        )
        ViewUtils.setVisibility(
            View.GONE,
            gameEditTv, gameCancelTv,openButtonSeparatorSide1
        )

    }

    // Switches the selection when a match tab is clicked. A click on the current tab, or on a tab
    // past the end of matches, is ignored; for example, with 2 matches, tab 4 gives index 2, which
    // is not less than 2. Because the old tab is looked up by number, a tabPosition of 0 with a
    // non-empty matches would throw. That can only happen if matches was assigned directly, not
    // through setAgenda.
    private fun applyActiveTabView(newTabPosition: Int) {
        if (tabPosition != newTabPosition && newTabPosition - 2 < matches.size) {
            // Tab positions 2..5 show matches[0..3]
            getAgendaTabWidgetByPosition(tabPosition).setTabInactiveState(isScheduled(tabPosition - 2))
            // The tab's active style depends on whether its match is scheduled, so the style is
            // computed per index.
            getAgendaTabWidgetByPosition(newTabPosition).setTabActiveState(isScheduled(newTabPosition - 2))
            applyActiveGameView(matches[newTabPosition - 2])
            // tabPosition is updated last because the lines above still need the old value to
            // restyle the old tab.
            tabPosition = newTabPosition
        }
    }

    // Fills one slot from the accepted list of an open match. If the list has fewer entries than
    // userIndex + 1, the slot gets the invited placeholder, an empty name and no click action, so
    // an earlier player's click does not carry over.
    private fun applyOpenMatchPlayerView(
        playerAw: OldAvatarWidget,
        playerNameTv: TextView,
        match: OpenMatch,
        userIndex: Int
    ) {
        if (match.accepted.size > userIndex) {
            val player = match.accepted[userIndex]
            if (player.isAnonymous) {
                // Anonymous players show a generic avatar but still get their name and a click
                // handler.
                playerAw.setAnonymousUser(match.meta().sport.id())
            } else {
                playerAw.setPlayer(player, match.meta().sport.id())
            }
            playerNameTv.text = player.name()
            playerAw.singleClickListener { listener?.onAgendaMatchPlayerClick(player) }
        } else {
            playerAw.setInvitedUser()
            playerNameTv.text = ""
            playerAw.clearClick()
        }
    }

    // Like applyOpenMatchPlayerView, except the player is passed in. A null player gives the
    // invited placeholder and clears the click.
    private fun applyScheduledMatchPlayerView(
        playerAw: OldAvatarWidget,
        playerNameTv: TextView,
        match: ScheduledMatch,
        player: IPlayer?
    ) {
        if (player != null) {
            if (player.isAnonymous) {
                playerAw.setAnonymousUser(match.meta().sport.id())
            } else {
                playerAw.setPlayer(player, match.meta().sport.id())
            }
            playerNameTv.text = player.name()
            playerAw.singleClickListener { listener?.onAgendaMatchPlayerClick(player) }
        } else {
            playerAw.setInvitedUser()
            playerNameTv.text = ""
            playerAw.clearClick()
        }
    }

    // Maps tab numbers 1..5 to views. Any other number throws, so callers must pass only positions
    // in that range.
    private fun getAgendaTabWidgetByPosition(position: Int): AgendaTabWidget {
        return when (position) {
            1 -> agendaTab1
            2 -> agendaTab2
            3 -> agendaTab3
            4 -> agendaTab4
            5 -> agendaTab5
            else -> throw RuntimeException("AgendaWidget: wrong tab position: $position")
        }
    }

    private fun hideTabView(tab: AgendaTabWidget) {
        tab.visibility = View.GONE
    }

    // Returns true for any out-of-range index, so a missing match is styled as scheduled. For
    // example, tabPosition 0 gives index -2, which is true.
    private fun isScheduled(gameIndex: Int): Boolean {
        return gameIndex < 0 || matches.size <= gameIndex
            || matches[gameIndex].meta().status === MatchStatus.SCHEDULED
    }

    // Shows a tab and styles it inactive by status. Its label is the day of the month plus either
    // the today string or the full weekday name; isToday checks against the current time in the
    // device's default time zone.
    private fun setTabView(tab: AgendaTabWidget, match: IMatch) {
        tab.visibility = View.VISIBLE
        val scheduled = match.meta().status === MatchStatus.SCHEDULED
        tab.setTabInactiveState(scheduled)
        val day = DateUtils2.format(match.date().startDateTime, "dd")
        if (android.text.format.DateUtils.isToday(match.date().startDateTime.dateTimeMs)) {
            val today = context.getString(R.string.label_match_date_today)
            tab.setDate(today, day)
        } else {
            val weekday = DateUtils2.format(match.date().startDateTime, "EEEE")
            tab.setDate(weekday, day)
        }
    }

    private inner class ApplyActiveGameClick internal constructor(
        private val widget: AgendaWidget,
        private val match: IMatch
    ) : () -> Unit {

        override fun invoke() {
            widget.listener?.onAgendaMatchClick(match)
        }


    }

    // Replaces the match list and redraws the tabs. Only the first four matches are shown, on tabs
    // 2..5, and unused tabs are hidden.
    fun setAgenda(agendaMatches: List<IMatch>) {
        this.matches = agendaMatches
        when (agendaMatches.size) {
            // With no matches, only the tabs are hidden. The early return leaves tabPosition and
            // the card as they were.
            0 -> {
                hideTabView(agendaTab2)
                hideTabView(agendaTab3)
                hideTabView(agendaTab4)
                hideTabView(agendaTab5)
                return
            }
            1 -> {
                setTabView(agendaTab2, matches[0])
                hideTabView(agendaTab3)
                hideTabView(agendaTab4)
                hideTabView(agendaTab5)
            }
            2 -> {
                setTabView(agendaTab2, matches[0])
                setTabView(agendaTab3, matches[1])
                hideTabView(agendaTab4)
                hideTabView(agendaTab5)
            }
            3 -> {
                setTabView(agendaTab2, matches[0])
                setTabView(agendaTab3, matches[1])
                setTabView(agendaTab4, matches[2])
                hideTabView(agendaTab5)
            }
            else -> {
                setTabView(agendaTab2, matches[0])
                setTabView(agendaTab3, matches[1])
                setTabView(agendaTab4, matches[2])
                setTabView(agendaTab5, matches[3])
            }
        }
        // matches.size >= tabPosition - 1 is the same test as tabPosition - 2 < size. For example,
        // tabPosition 4 with 3 matches gives index 2, which still exists.
        if (tabPosition > 0 && tabPosition != 2 && matches.size >= tabPosition - 1) {
            getAgendaTabWidgetByPosition(tabPosition).setTabInactiveState(isScheduled(tabPosition - 2))
        }
        // On the first non-empty call, the first match is selected.
        if (tabPosition == 0) {
            tabPosition = 2
            agendaTab2.setTabActiveState(isScheduled(0))
            applyActiveGameView(matches[0])
        } else {
            // The current selection is kept when its index is still in the new list. If the list
            // shrank below it, selection falls back to tab 2; the old tab was already hidden
            // above.
            if (matches.size >= tabPosition - 1) {
                getAgendaTabWidgetByPosition(tabPosition).setTabActiveState(isScheduled(tabPosition - 2))
                applyActiveGameView(matches[tabPosition - 2])
            } else {
                tabPosition = 2
                agendaTab2.setTabActiveState(isScheduled(0))
                applyActiveGameView(matches[0])
            }
        }
    }


}
