/*
 * Fills a doubles scheduled-match card. It inflates its own layout. When the base applyMatchView
 * calls applyPlayerViews, it takes two players from each side and binds each player's avatar and
 * name through the inherited applyPlayerView, passing the sport and the current listener.
 */
package com.quadevik.presentation.widgets.match.scheduled

import android.content.Context
import android.util.AttributeSet
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewUtils
import kotlinx.android.synthetic.main.widget_match_scheduled_double.view.*

class DoubleScheduledMatchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScheduledMatchWidget(context, attrs, defStyleAttr) {

    init {
        // Inflated once at construction. The synthetic view properties resolve against this
        // layout, so it must also contain the ids the base class binds, such as gameChatTv,
        // gameLeagueLayout and gameHeaderLayout.
        inflate(context, R.layout.widget_match_scheduled_double, this)
    }

    // Binds side one. Either player may be null and is passed to applyPlayerView unchanged.
    private fun applyParticipant1View(match: ScheduledMatch, player1: IPlayer?, player2: IPlayer?) {
        applyPlayerView(
            team1player1AvatarIv,
            team1player1NameTv,
            player1,
            match.meta.sport,
            listener
        )
        applyPlayerView(
            team1player2AvatarIv,
            team1player2NameTv,
            player2,
            match.meta.sport,
            listener
        )
    }

    private fun applyParticipant2View(match: ScheduledMatch, player1: IPlayer?, player2: IPlayer?) {
        applyPlayerView(
            team2player1AvatarIv,
            team2player1NameTv,
            player1,
            match.meta.sport,
            listener
        )
        applyPlayerView(
            team2player2AvatarIv,
            team2player2NameTv,
            player2,
            match.meta.sport,
            listener
        )
    }

    // DoubleParticipant and Team both expose player1 and player2 but are checked separately. A
    // participant of any other type throws no error and leaves that side's views as they were.
    override fun applyPlayerViews(match: ScheduledMatch) {
        val participant1 = match.participant1
        val participant2 = match.participant2
        if (participant1 is DoubleParticipant) {
            applyParticipant1View(match, participant1.player1, participant1.player2)
        } else if (participant1 is Team) {
            applyParticipant1View(match, participant1.player1, participant1.player2)
        }
        if (participant2 is DoubleParticipant) {
            applyParticipant2View(match, participant2.player1, participant2.player2)
        } else if (participant2 is Team) {
            applyParticipant2View(match, participant2.player1, participant2.player2)
        }
    }

    // Hides the chat, add-score and change-date actions and both separators. applyMatchView never
    // sets their visibility, so they stay hidden across later binds.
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
