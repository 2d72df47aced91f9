/*
 * Binds one side of a closed match, made of one or two players, into the inflated layout. It shows
 * each player's avatar, a rating badge coloured by sport, the player's name, the per-set scores
 * and a winner badge. The public setPlayerResult picks the first and second player from the
 * participant type and hands them to a private overload. That overload fills the first slot, shows
 * or hides the second, and then passes the scores to the inherited setScores. Filled slots forward
 * clicks to the optional listener, and an anonymous player in either slot suppresses the winner
 * badge.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.players.AnonymousPlayer
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.PlayerImageView

class PlayerResultWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ResultWidget(context, attrs, defStyleAttr) {

    /**
     * Read only when a slot is clicked, not when it is bound, so it can be set or replaced after
     * setPlayerResult without rebinding.
     */
    var listener: PlayerResultListener? = null

    init {
        // The layout is attached to this view, and every findViewById in the binding methods
        // depends on it being inflated here first.
        inflate(context, R.layout.widget_player_result, this)
    }

    /**
     * Covers three cases: an anonymous player, a real Player, and no player. A non-null player of
     * any other IPlayer type keeps the image and ranking already on the view, but still gets the
     * click handler.
     */
    private fun setPlayerImage(playerIv: PlayerImageView, player: IPlayer?, sportType: SportType, playerLayout: View) {
        if (player != null) {
            if (player is AnonymousPlayer) {
                playerIv.setImageResource(R.drawable.placeholder_user_avatar)
                // Anonymous players get a "?" badge; padel uses blue and every other sport falls
                // through to orange.
                playerIv.setPlayerRanking("?", if (sportType == SportType.PADEL) R.color.colorAppBlue else R.color.colorAppOrange)
            }
            else if (player is Player) {
                ImageLoader.loadUserAvatar(player.profile.avatarUrl, playerIv)
                // Only padel reads padelRating; any other sport, not just tennis, shows
                // tennisRanking in orange.
                if (sportType == SportType.PADEL) {
                    playerIv.setPlayerRanking(player.sportProfile().padelRating.string(), R.color.colorAppBlue)
                } else {
                    playerIv.setPlayerRanking(player.sportProfile().tennisRanking.string(), R.color.colorAppOrange)
                }
            }
            // The listener is looked up inside the click lambda, so the current listener receives
            // the player captured at bind time.
            playerLayout.singleClickListener {
                listener?.onPlayerClick(player)
            }
        } else {
            // An empty slot shows a question mark with a blank badge. Its click is cleared so the
            // view does not keep a handler from an earlier bind with a player.
            playerIv.setImageResource(R.drawable.ic_question_mark_new)
            playerIv.setPlayerRanking("", if (sportType == SportType.PADEL) R.color.colorAppBlue else R.color.colorAppOrange)
            playerLayout.clearClick()
        }
    }

    /**
     * The when has no else branch, so any participant that is neither single nor double leaves the
     * view exactly as it was. A single participant passes null as the second player, which hides
     * the second slot.
     */
    fun setPlayerResult(participant: IParticipant, sportType: SportType) {
        when (participant) {
            is SingleParticipant -> setPlayerResult(participant,participant.player,null, sportType)
            is DoubleParticipant -> setPlayerResult(participant, participant.player1, participant.player2, sportType)
        }
    }

    private fun setPlayerResult(participant: IParticipant, player1: IPlayer?, player2: IPlayer?, sportType: SportType) {
        // Starts from the first player and is only ever switched to true by the second. If either
        // player is anonymous, the winner badge stays hidden.
        var isAnonymousPlayer = player1 is AnonymousPlayer
        val firstPlayerAvatarIv = findViewById<PlayerImageView>(R.id.firstPlayerAvatarPiv)
        val firstPlayerLayout = findViewById<LinearLayout>(R.id.firstPlayerLayout)
        setPlayerImage(firstPlayerAvatarIv, player1, sportType, firstPlayerLayout)
        val firstPlayerNameTv = findViewById<TextView>(R.id.firstPlayerNameTv)
        // A null first player sets the name to null, which blanks the text.
        firstPlayerNameTv.text = player1?.name()

        if (player2 != null) {
            if (player2 is AnonymousPlayer) {
                isAnonymousPlayer = true
            }
            // Visibility is set on every bind, because an earlier single-player bind may have left
            // this layout gone.
            findViewById<LinearLayout>(R.id.secondPlayerLayout).visible()
            val secondPlayerAvatarIv = findViewById<PlayerImageView>(R.id.secondPlayerAvatarPiv)
            setPlayerImage(secondPlayerAvatarIv, player2, sportType, findViewById(R.id.secondPlayerLayout))
            val secondPlayerNameTv = findViewById<TextView>(R.id.secondPlayerNameTv)
            secondPlayerNameTv.text = player2.name()
        } else {
            findViewById<LinearLayout>(R.id.secondPlayerLayout).gone()
        }

        // A null result blanks all three set scores through setScores and hides the winner badge
        // below.
        val result = participant.result()
        val scores = result?.scores
        setScores(scores, findViewById(R.id.firstSetScoreTv), findViewById(R.id.secondSetScoreTv), findViewById(R.id.thirdSetScoreTv))
        // The winner badge is never shown when an anonymous player takes part
        if (isAnonymousPlayer) {
            findViewById<ImageView>(R.id.winnerIv).gone()
        } else {
            // The badge shows only when winner is exactly true. A null result or a false winner
            // both give GONE.
            findViewById<ImageView>(R.id.winnerIv).visibility = if (result?.winner == true) VISIBLE else GONE
        }
    }

    /**
     * onPlayerClick takes a non-null player and is only called from the non-null branch of
     * setPlayerImage.
     */
    interface PlayerResultListener {
        fun onPlayerClick(player: IPlayer)
    }
}
