/*
 * Binds one team side of a closed match: two players in top and bottom slots, a team rating badge,
 * set scores and a winner badge. setTeamResult accepts a DoubleParticipant or a Team and runs the
 * same three steps for both: players, then rating, then scores. Any other participant clears every
 * view. Both accepted types are passed where an ITeamRanking is expected, so both provide padel
 * and tennis ratings. Unlike the single-player widget, this one registers no click handling and
 * has no anonymous-player rule for the winner badge.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.ITeamRanking
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.setVisibility
import de.hdodenhof.circleimageview.CircleImageView

class TeamResultWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ResultWidget(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_team_result, this)
    }

    /**
     * A present player loads the thumbnail avatar. A null player still goes through the loader
     * with a null URL and has its name cleared.
     */
    private fun applyParticipantView(player: IPlayer?, nameTv: TextView, avatarIv: ImageView) {
        if (player != null) {
            ImageLoader.loadAvatar(player.profile().avatarUrlThumb, avatarIv)
            // The current user is labelled with the label_you string instead of their own name.
            if (player.isCurrentUser()) {
                nameTv.setText(R.string.label_you)
            } else {
                nameTv.text = player.name()
            }
        } else {
            ImageLoader.loadAvatar(null, avatarIv)
            nameTv.text = null
        }
    }

    /**
     * Does the same work as the null-player branch of applyParticipantView, used when the whole
     * team view is reset.
     */
    private fun clearParticipantView(nameTv: TextView, avatarIv: ImageView) {
        ImageLoader.loadAvatar(null, avatarIv)
        nameTv.text = null
    }

    /**
     * Resets every part the binding steps write. The score texts are blanked directly, since there
     * is no score list to pass to setScores.
     */
    private fun clearTeamResult() {
        clearParticipantView(findViewById(R.id.topNameTv), findViewById<CircleImageView>(R.id.topAvatarIv))
        clearParticipantView(findViewById(R.id.bottomNameTv), findViewById<CircleImageView>(R.id.bottomAvatarIv))
        findViewById<TextView>(R.id.teamRankTv).text = null
        findViewById<TextView>(R.id.teamRankTv).background = null
        findViewById<ImageView>(R.id.winnerIv).gone()
        findViewById<TextView>(R.id.firstSetScoreTv).text = ""
        findViewById<TextView>(R.id.secondSetScoreTv).text = ""
        findViewById<TextView>(R.id.thirdSetScoreTv).text = ""
    }

    private fun setParticipantResult(participant: IParticipant) {
        val result = participant.result()
        val scores = result?.scores
        setScores(scores, findViewById(R.id.firstSetScoreTv), findViewById(R.id.secondSetScoreTv), findViewById(R.id.thirdSetScoreTv))
        // The boolean setVisibility extension shows the badge only when winner is exactly true. A
        // null result hides it.
        findViewById<ImageView>(R.id.winnerIv).setVisibility(result?.winner == true)
    }

    private fun setTeamPlayers(player1: IPlayer?, player2: IPlayer?) {
        applyParticipantView(player1, findViewById(R.id.topNameTv), findViewById<CircleImageView>(R.id.topAvatarIv))
        applyParticipantView(player2, findViewById(R.id.bottomNameTv), findViewById<CircleImageView>(R.id.bottomAvatarIv))
    }

    /**
     * Padel shows the padel rating on a blue circle and tennis shows the tennis ranking on an
     * orange circle. Every other sport clears both the text and the background, so no badge from a
     * previous bind remains.
     */
    private fun setTeamRating(participant: ITeamRanking, sportType: SportType) {
        when (sportType) {
            SportType.PADEL -> {
                findViewById<TextView>(R.id.teamRankTv).text = participant.padelRating().string()
                findViewById<TextView>(R.id.teamRankTv).setBackgroundResource(R.drawable.bg_blue_circle)
            }
            SportType.TENNIS -> {
                findViewById<TextView>(R.id.teamRankTv).text = participant.tennisRanking().string()
                findViewById<TextView>(R.id.teamRankTv).setBackgroundResource(R.drawable.bg_orange_circle)
            }
            else -> {
                findViewById<TextView>(R.id.teamRankTv).text = null
                findViewById<TextView>(R.id.teamRankTv).background = null
            }
        }
    }

    /**
     * Each call rebinds every view. A participant of an unsupported type resets the widget through
     * clearTeamResult instead of leaving stale data.
     */
    fun setTeamResult(participant: IParticipant, sportType: SportType) {
        when (participant) {
            is DoubleParticipant -> {
                setTeamPlayers(participant.player1, participant.player2)
                setTeamRating(participant, sportType)
                setParticipantResult(participant)
            }
            is Team -> {
                setTeamPlayers(participant.player1, participant.player2)
                setTeamRating(participant, sportType)
                setParticipantResult(participant)
            }
            else -> clearTeamResult()
        }
    }
}
