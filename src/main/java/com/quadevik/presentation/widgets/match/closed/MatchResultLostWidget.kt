/*
 * Renders a finished match as a result card. applyMatchView fills the date cells, then shows
 * either a singles or a doubles sub-layout. It passes each side's participant to helpers that set
 * avatars, names, a winner badge and up to three set scores. Both layouts share the name1/name2,
 * won_top/won_bottom and s1..s3 score views, and only the avatar views differ. The winner styling
 * is decided from participant1's result alone, so participant2 gets the winner colours and front
 * avatars whenever participant1 lost or has no result.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.domain.entities.players.Score
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isAnonymous
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.view.setVisibility
import com.quadevik.presentation.widgets.AvatarWidget
import com.quadevik.presentation.widgets.match.MatchWidget

class MatchResultLostWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {
    init {
        // Passing this as the root attaches the layout's children directly to the widget, which is
        // why the later findViewById calls on the widget itself can reach them.
        inflate(context, R.layout.widget_match_result_lost, this)
    }

    /**
     * Binds one avatar of a doubles pair and clears its ranking. The caller sets the dimmed or
     * full alpha first, and only anonymous or missing players are forced back to full opacity
     * here, so a known loser stays at 0.5.
     */
    private fun applyParticipantView(
        player: IPlayer?,
        playerAvatar: AvatarWidget,
        sportType: SportType?
    ) {
        if (player != null) {
            if (player.isAnonymous()) {
                playerAvatar.setAnonymousUser(sportType?.id())
                playerAvatar.alpha = 1f
            } else {
                playerAvatar.setPlayer(player, sportType?.id())
            }
            playerAvatar.setPlayerRanking(null, null)
        } else {
            playerAvatar.setPlayerRanking(null, null)
            playerAvatar.setPlayer(player, sportType?.id())
            playerAvatar.alpha = 1f
        }
    }

    /**
     * Resolves a display name: an empty string for null, the label_you resource for the current
     * user, otherwise the player's own name.
     */
    private fun getPlayerName(participant: IPlayer?): String {
        return if (participant == null) {
            ""
        } else {
            if (participant.isCurrentUser()) {
                context.getString(R.string.label_you)
            } else {
                participant.name()
            }
        }
    }

    /**
     * Takes the first score whose set matches, so a duplicate entry for a set is ignored. For
     * example, scores [SET_1=6, SET_2=4] asked for SET_3 give "".
     */
    private fun getScore(scores: List<Score>?, set: MatchSet): String {
        return scores?.firstOrNull { it.set == set }?.value?.toString() ?: ""
    }

    /**
     * All three cells are formatted from the same startDateTime. "H:mm" gives an hour without a
     * leading zero, such as 9:05, while "dd" always gives two digits, such as 07.
     */
    private fun setDate(match: IMatch) {
        val dayTV = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val monthTV = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val timeTV = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")
        val day = findViewById<TextView>(R.id.day)
        day.text = dayTV
        val month = findViewById<TextView>(R.id.month)
        month.text = monthTV
        val time = findViewById<TextView>(R.id.time)
        time.text = timeTV
    }

    /**
     * DoubleParticipant and Team both expose player1/player2, but each needs its own smart-cast
     * branch. Any other participant type leaves these views untouched, so they keep whatever an
     * earlier bind wrote.
     */
    private fun setDoublesPlayerData(
        participant: IParticipant,
        player1Avatar: AvatarWidget,
        player2Avatar: AvatarWidget,
        name: TextView,
        wonImageView: ImageView,
        firstSetScore: TextView,
        secondSetScore: TextView,
        thirdSetScore: TextView,
        sportType: SportType?
    ) {
        if (participant is DoubleParticipant) {
            setTeamPlayers(
                participant,
                participant.player1,
                participant.player2,
                player1Avatar,
                player2Avatar,
                name,
                wonImageView,
                firstSetScore,
                secondSetScore,
                thirdSetScore,
                sportType
            )
        } else if (participant is Team) {
            setTeamPlayers(
                participant,
                participant.player1,
                participant.player2,
                player1Avatar,
                player2Avatar,
                name,
                wonImageView,
                firstSetScore,
                secondSetScore,
                thirdSetScore,
                sportType
            )
        }
    }

    /**
     * A null list clears all three cells. A non-null list fills each set on its own, and any set
     * missing from the list becomes "".
     */
    private fun setScores(
        scores: List<Score>?,
        firstSetScoreTv: TextView,
        secondSetScoreTv: TextView,
        thirdSetScoreTv: TextView
    ) {
        scores?.let {
            firstSetScoreTv.text = getScore(it, MatchSet.SET_1)
            secondSetScoreTv.text = getScore(it, MatchSet.SET_2)
            thirdSetScoreTv.text = getScore(it, MatchSet.SET_3)
        } ?: run {
            firstSetScoreTv.text = ""
            secondSetScoreTv.text = ""
            thirdSetScoreTv.text = ""
        }
    }

    private fun setSinglePlayerAvatarAndName(
        participant: IParticipant,
        player1: IPlayer?,
        player2: IPlayer?,
        playerAvatar: AvatarWidget,
        name: TextView,
        wonImageView: ImageView,
        firstSetScore: TextView,
        secondSetScore: TextView,
        thirdSetScore: TextView,
        sportType: SportType?
    ) {
        // If player1 is null, player stays null even when player2 is set, so the card falls into
        // the "?" branch below.
        var player = player1
        // Show the second player when both are set and the second one is not the current user
        if (player2 != null && player1 != null && !player2.isCurrentUser()) {
            player = player2
        }
        if (player != null) {
            val result = participant.result()
            val scores = result?.scores
            // Anonymous players never get the winner badge and are never dimmed, even when their
            // result is a win. Their scores are still shown.
            if (player.isAnonymous()) {
                playerAvatar.setAnonymousUser(sportType?.id())
                name.text = getPlayerName(player)
                wonImageView.visibility = GONE
                playerAvatar.alpha = 1f
            } else {
                playerAvatar.setPlayer(player, sportType?.id())
                name.text = getPlayerName(player)
                wonImageView.visibility = if (result != null && result.winner) VISIBLE else GONE
                // Opacity follows the badge: a winner is drawn at full opacity, and a loser or a
                // participant with no result at half.
                playerAvatar.alpha = if (wonImageView.visibility == VISIBLE) 1f else 0.5f
            }
            playerAvatar.setPlayerRanking(null, null)
            setScores(scores, firstSetScore, secondSetScore, thirdSetScore)
        } else {
            // With no player to show, the ranking is cleared, null is passed to setPlayer, the
            // name becomes "?", the badge is hidden and the score cells are emptied.
            playerAvatar.setPlayerRanking(null, null)
            playerAvatar.setPlayer(player, sportType?.id())
            name.text = "?"
            wonImageView.visibility = GONE
            playerAvatar.alpha = 1f
            setScores(null, firstSetScore, secondSetScore, thirdSetScore)
        }
    }

    /**
     * A SingleParticipant has one player, so null is passed as player2. A DoubleParticipant in the
     * singles layout collapses onto one avatar through the selection in
     * setSinglePlayerAvatarAndName. Any other participant type is ignored.
     */
    private fun setSinglesPlayerData(
        participant: IParticipant,
        playerAvatar: AvatarWidget,
        name: TextView,
        wonImageView: ImageView,
        firstSetScore: TextView,
        secondSetScore: TextView,
        thirdSetScore: TextView,
        sportType: SportType?
    ) {
        if (participant is SingleParticipant) {
            setSinglePlayerAvatarAndName(
                participant,
                participant.player,
                null,
                playerAvatar,
                name,
                wonImageView,
                firstSetScore,
                secondSetScore,
                thirdSetScore,
                sportType
            )
        } else if (participant is DoubleParticipant) {
            setSinglePlayerAvatarAndName(
                participant,
                participant.player1,
                participant.player2,
                playerAvatar,
                name,
                wonImageView,
                firstSetScore,
                secondSetScore,
                thirdSetScore,
                sportType
            )
        }
    }

    private fun setTeamPlayers(
        participant: IParticipant,
        player1: IPlayer?,
        player2: IPlayer?,
        topAvatar: AvatarWidget,
        bottomAvatar: AvatarWidget,
        name: TextView,
        wonImageView: ImageView,
        firstSetScore: TextView,
        secondSetScore: TextView,
        thirdSetScore: TextView,
        sportType: SportType?
    ) {
        // Order matters here. The badge visibility is set first, the top alpha is read from it and
        // the bottom copies it, and only then does applyParticipantView run, which may raise an
        // anonymous or missing player back to 1f.
        val result = participant.result()
        val scores = result?.scores
        setScores(scores, firstSetScore, secondSetScore, thirdSetScore)
        wonImageView.setVisibility(result != null && result.winner)
        topAvatar.alpha = if (wonImageView.visibility == VISIBLE) 1f else 0.5f
        bottomAvatar.alpha = topAvatar.alpha
        applyParticipantView(player1, topAvatar, sportType)
        applyParticipantView(player2, bottomAvatar, sportType)
        var nameText = ""
        val player1Name = player1?.let {
            // A null or blank name gives "?" before getPlayerName is reached, so a current user
            // with a blank name shows "?" rather than label_you. For example, player1 "Ann" with a
            // null player2 yields "Ann\n& ?".
            if (it.name().isNullOrBlank()) "?"
            else getPlayerName(it)
        } ?: "?"
        nameText += player1Name
        val player2Name = player2?.let {
            if (it.name().isNullOrBlank()) "\n& ?"
            else "\n& " + getPlayerName(it)
            }
        ?: "\n& ?"
        nameText += player2Name
        name.text = nameText
    }

    /**
     * Public entry point. It binds the date, picks the layout and styling, then binds participant1
     * to the top row and participant2 to the bottom row.
     */
    fun applyMatchView(match: ClosedMatch) {
        setDate(match)
        // Only MatchType.DOUBLE uses the doubles layout. Every other type falls through to the
        // singles layout.
        if (match.meta.type == MatchType.DOUBLE) {
            var view = findViewById<View>(R.id.doubles_layout)
            view.visibility = VISIBLE
            view = findViewById<View>(R.id.singles_layout)
            view.visibility = GONE
            // Two lines fit the "A\n& B" text that setTeamPlayers builds for each side.
            findViewById<TextView>(R.id.name1).apply {
                setMaxLines(2)
            }
            findViewById<TextView>(R.id.name2).apply {
                setMaxLines(2)
            }
            // The winning side's avatar pair is brought to the front so it overlaps the other
            // pair, and its name is drawn black while the other is grey. A null result takes the
            // run branch, which styles it the same as a participant1 loss.
            match.participant1.result()?.let {
                if (it.winner) {
                    findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv).bringToFront()
                    findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv).bringToFront()
                    findViewById<TextView>(R.id.name1).setTextColor("#000000".toColorInt())
                    findViewById<TextView>(R.id.name2).setTextColor("#999999".toColorInt())
                } else {
                    findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()
                    findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv).bringToFront()
                    findViewById<TextView>(R.id.name2).setTextColor("#000000".toColorInt())
                    findViewById<TextView>(R.id.name1).setTextColor("#999999".toColorInt())
                }
            } ?: run {
                findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor("#000000".toColorInt())
                findViewById<TextView>(R.id.name1).setTextColor("#999999".toColorInt())
            }
            // participant1 is bound to the top views (name1, won_top, s*_score1), and participant2
            // to the matching bottom views below.
            setDoublesPlayerData(
                match.participant1,
                findViewById(R.id.doubles_player1AvatarIv),
                findViewById(R.id.doubles_player2AvatarIv),
                findViewById(R.id.name1),
                findViewById(R.id.won_top),
                findViewById(R.id.s1_score1),
                findViewById(R.id.s2_score1),
                findViewById(R.id.s3_score1),
                match.meta.sport
            )
            setDoublesPlayerData(
                match.participant2,
                findViewById(R.id.doubles_player3AvatarIv),
                findViewById(R.id.doubles_player4AvatarIv),
                findViewById(R.id.name2),
                findViewById(R.id.won_bottom),
                findViewById(R.id.s1_score2),
                findViewById(R.id.s2_score2),
                findViewById(R.id.s3_score2),
                match.meta.sport
            )
        } else {
            var view = findViewById<View>(R.id.doubles_layout)
            view.visibility = GONE
            view = findViewById<View>(R.id.singles_layout)
            view.visibility = VISIBLE
            // keep both names on one line
            findViewById<TextView>(R.id.name1).apply {
                setMaxLines(1)
            }
            findViewById<TextView>(R.id.name2).apply {
                setMaxLines(1)
            }
            // Same winner styling as the doubles branch, but with a single avatar per side.
            match.participant1.result()?.let {
                if (it.winner) {
                    findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv).bringToFront()
                    findViewById<TextView>(R.id.name1).setTextColor("#000000".toColorInt())
                    findViewById<TextView>(R.id.name2).setTextColor("#999999".toColorInt())
                } else {
                    findViewById<AvatarWidget>(R.id.singlesplayer2AvatarIv).bringToFront()
                    findViewById<TextView>(R.id.name2).setTextColor("#000000".toColorInt())
                    findViewById<TextView>(R.id.name1).setTextColor("#999999".toColorInt())
                }
            } ?: run {
                findViewById<AvatarWidget>(R.id.singlesplayer2AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor("#000000".toColorInt())
                findViewById<TextView>(R.id.name1).setTextColor("#999999".toColorInt())
            }
            // The name, badge and score views are the same ones the doubles branch uses; only the
            // avatar views come from the singles layout.
            setSinglesPlayerData(
                match.participant1,
                findViewById(R.id.singlesplayer1AvatarIv),
                findViewById(R.id.name1),
                findViewById(R.id.won_top),
                findViewById(R.id.s1_score1),
                findViewById(R.id.s2_score1),
                findViewById(R.id.s3_score1),
                match.meta.sport
            )
            setSinglesPlayerData(
                match.participant2,
                findViewById(R.id.singlesplayer2AvatarIv),
                findViewById(R.id.name2),
                findViewById(R.id.won_bottom),
                findViewById(R.id.s1_score2),
                findViewById(R.id.s2_score2),
                findViewById(R.id.s3_score2),
                match.meta.sport
            )
        }
    }
}
