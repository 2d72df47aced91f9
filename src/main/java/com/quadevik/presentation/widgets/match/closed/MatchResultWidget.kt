/*
 * Shows a finished match between two single players. It draws a header, one result row per player
 * and an optional chat button. It also passes each row's player clicks on to its own listener as
 * onMatchPlayerClick. The rows are wired to this widget only at the end of applyMatchView, so
 * player clicks are forwarded only after the first call. showChatButton is read during that call.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.player.hasAnonymousPlayers
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.match.MatchWidget
import kotlinx.android.synthetic.main.widget_match_result.view.*

class MatchResultWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr), PlayerResultWidget.PlayerResultListener {

    var currentUserId: UserId? = null

    var listener: MatchResultListener? = null

    // Changing this after applyMatchView has no visible effect until the match is applied again.
    var showChatButton: Boolean = false

    init {
        inflate(context, R.layout.widget_match_result, this)
    }

    // Declares no callbacks of its own. onMatchClick, onMatchChatClick and onMatchPlayerClick all
    // come from MatchWidget.MatchListener.
    interface MatchResultListener : MatchWidget.MatchListener

    fun applyMatchView(match: ClosedMatch) {
        if (BuildConfig.ALLOW_DEBUG_ACTION) {
            matchHeaderWidget.singleClickListener { listener?.onMatchClick(match) }
        }

        matchHeaderWidget.setMatchHeader(match)

        player1Prw.setPlayerResult(match.participant1, match.meta().sport)
        player2Prw.setPlayerResult(match.participant2, match.meta().sport)

        if (showChatButton) {
            // A match with any anonymous player shows a disabled chat button at 0.5 alpha, and its
            // click handler is removed.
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
            // The handler is cleared as well, so a chat click bound by an earlier call can no
            // longer reach listener.
            chatSeparator.gone()
            chatBtn.gone()
            chatBtn.clearClick()
        }

        // Both rows are pointed at this widget on every call, so their clicks go through
        // onPlayerClick below.
        player1Prw.listener = this
        player2Prw.listener = this
    }

    // Forwards the row's player to the host; if no listener is set, the click is dropped.
    override fun onPlayerClick(player: IPlayer) {
        listener?.onMatchPlayerClick(player)
    }

}
