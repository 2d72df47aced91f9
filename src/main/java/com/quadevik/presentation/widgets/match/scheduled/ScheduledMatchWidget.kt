/*
 * Base class for scheduled-match cards. applyMatchView binds the header, shows the league row only
 * when the match has a league, and lets the subclass bind the players. It then sets the chat state
 * and wires each action to the listener. The handlers read listener when tapped, so it may be
 * assigned before or after binding, and a null listener makes taps do nothing.
 */
package com.quadevik.presentation.widgets.match.scheduled

import android.content.Context
import android.util.AttributeSet
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.player.hasAnonymousPlayers
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.match.MatchWidget
import kotlinx.android.synthetic.main.widget_match_scheduled_single.view.*

abstract class ScheduledMatchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    abstract fun applyPlayerViews(match: ScheduledMatch)

    var listener: ScheduledMatchListener? = null

    // Extends MatchWidget.MatchListener, whose onMatchChatClick, onMatchClick and
    // onMatchPlayerClick this widget and its subclasses also call.
    interface ScheduledMatchListener : MatchWidget.MatchListener {
        fun onMatchAddScoreClick(scheduledMatch: ScheduledMatch)
        fun onMatchChangeDateClick(scheduledMatch: ScheduledMatch)
        fun onMatchLeagueClick(completedMatch: IMatch)
    }

    // Each call registers new handlers that capture this match, so a reused widget reports the
    // match it was last bound to.
    fun applyMatchView(match: ScheduledMatch) {
        applyHeaderView(match)
        if (match.league != null) {
            gameLeagueLayout.visible()
        } else {
            gameLeagueLayout.gone()
        }

        applyPlayerViews(match)

        // Chat is disabled while the match has anonymous players
        val anonymousPlayers = match.hasAnonymousPlayers
        // Both branches are needed because a rebound widget may still hold the handler and state
        // from an earlier match. The anonymous case clears the click as well as disabling and
        // dimming; the other case restores the handler, enabled state and full alpha.
        when {
            anonymousPlayers -> {
                gameChatTv.clearClick()
                gameChatTv.isEnabled = false
                gameChatTv.alpha = 0.5f
            }
            !anonymousPlayers -> {
                gameChatTv.singleClickListener {
                    listener?.onMatchChatClick(match)
                }
                gameChatTv.isEnabled = true
                gameChatTv.alpha = 1.0f
            }
        }

        gameLeagueLayout.singleClickListener {
            listener?.onMatchLeagueClick(match)
        }
        gameAddScoreTv.singleClickListener {
            listener?.onMatchAddScoreClick(match)
        }
        gameChangeDateTv.singleClickListener {
            listener?.onMatchChangeDateClick(match)
        }
        // The header click is registered only when ALLOW_DEBUG_ACTION is set; otherwise no header
        // handler is set here.
        if (BuildConfig.ALLOW_DEBUG_ACTION) {
            gameHeaderLayout.singleClickListener {
                listener?.onMatchClick(match)
            }
        }
    }
}
