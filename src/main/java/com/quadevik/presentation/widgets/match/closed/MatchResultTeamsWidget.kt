/*
 * Shows a finished match between two teams. It draws a header, one result row per team scored by
 * the match's sport, and an optional chat button. Hosts set showChatButton and listener, then call
 * applyMatchView. Chat and header clicks are passed to listener as match callbacks. Calling
 * applyMatchView again redraws the widget from scratch for the new match.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.player.hasAnonymousPlayers
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.match.MatchWidget
import kotlinx.android.synthetic.main.widget_match_result_teams.view.*

class MatchResultTeamsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    var currentUserId: UserId? = null

    var listener: MatchResultTeamsListener? = null

    // Read only inside applyMatchView, so a change shows up only on the next call to that method.
    var showChatButton = false

    init {
        inflate(context, R.layout.widget_match_result_teams, this)
    }

    // Adds a team-click callback to the base match callbacks; a host implements it and assigns it
    // to listener.
    interface MatchResultTeamsListener : MatchWidget.MatchListener {
        fun onMatchTeamClick(team: Team)
    }

    fun applyMatchView(match: ClosedMatch) {
        // The header gets a click handler only when the debug-action build flag is on. The handler
        // reads listener at click time, not when it is attached.
        if (BuildConfig.ALLOW_DEBUG_ACTION) {
            matchHeaderWidget.singleClickListener { listener?.onMatchClick(match) }
        }

        matchHeaderWidget.setMatchHeader(match)

        team1Trw.setTeamResult(match.participant1, match.meta().sport)
        team2Trw.setTeamResult(match.participant2, match.meta().sport)

        if (showChatButton) {
            // If the match has an anonymous player, the button stays visible but is disabled,
            // dimmed to half opacity and loses its handler.
            if (match.hasAnonymousPlayers) {
                chatBtn.isEnabled = false
                chatBtn.alpha = 0.5f
                chatBtn.clearClick()
            } else {
                chatBtn.isEnabled = true
                chatBtn.alpha = 1.0f
                chatBtn.singleClickListener { listener?.onMatchChatClick(match) }
            }

            chatSeparator.visible()
            chatBtn.visible()
        } else {
            chatSeparator.gone()
            chatBtn.gone()
            chatBtn.clearClick()
        }
    }

}
