/*
 * Binds a singles scheduled-match card. It casts each participant to SingleParticipant, binds that
 * player's avatar and name through applyPlayerView, and adds an avatar tap that reports the player
 * to the listener.
 */
package com.quadevik.presentation.widgets.match.scheduled

import android.content.Context
import android.util.AttributeSet
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewUtils
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.widget_match_scheduled_single.view.*

class SingleScheduledMatchWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScheduledMatchWidget(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_match_scheduled_single, this)
    }

    override fun applyPlayerViews(match: ScheduledMatch) {
        // A participant that is not a SingleParticipant throws ClassCastException here, so this
        // widget must be bound only to singles matches.
        val player1 = (match.participant1 as SingleParticipant).player
        applyPlayerView(
            player1AvatarIv,
            player1NameTv,
            player1,
            match.meta.sport,
            listener
        )
        // Registered after applyPlayerView. A null player makes the tap do nothing, and listener
        // is read at tap time.
        player1AvatarIv.singleClickListener {
            player1?.let { listener?.onMatchPlayerClick(it) }
        }
        val player2 = (match.participant2 as SingleParticipant).player

        applyPlayerView(
            player2AvatarIv,
            player2NameTv,
            player2,
            match.meta.sport,
            listener
        )
        player2AvatarIv.singleClickListener {
            player2?.let { listener?.onMatchPlayerClick(it) }
        }
    }

    // Same action-hiding as the doubles card; applyMatchView never shows these views again.
    fun hideButtons() {
        ViewUtils.hideViews(
            gameChatTv,
            gameAddScoreTv,
            gameChangeDateTv,
            buttonSeparatorSide1,
            buttonSeparatorSide2
        )
    }
}
