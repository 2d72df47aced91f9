/*
 * Renders a finished match as a result card: the match date, then for each of the two sides their
 * avatars, names, three set scores and a winner marker. applyMatchView is the entry point. It
 * reads the match type to show either the doubles or the singles layout, uses participant1's
 * result to choose which side's avatars come to the front and which name gets the highlight color,
 * then fills each side. Doubles fill through setDoublesPlayerData and setTeamPlayers; singles fill
 * through setSinglesPlayerData and setSinglePlayerAvatarAndName. Both paths end in setScores and
 * getScore, and every view is looked up by ID in the layout that init inflates.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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

class MatchResultGlobalWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    /**
     * Sets up one avatar for a doubles side. For a named, non-anonymous player it leaves alpha
     * alone, so the winner-based dimming that setTeamPlayers applies first is kept. Anonymous and
     * null players are reset to full opacity. Ranking is cleared in every case.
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
     * Gives an empty string for null, the localized "you" label when the player is the current
     * user, and otherwise the player's own name.
     */
    private fun getPlayerName(participant: IPlayer?): String {
        return if (participant == null) {
            ""
        } else {
            getContext().let {
                if (participant.isCurrentUser()) {
                    it.getString(R.string.label_you)
                } else {
                    participant.name()
                }
            }
        }
    }

    /**
     * Returns the value of the first score whose set is the same reference as matchSet, or "" when
     * the list is null or has no such entry. Example: with scores for SET_1 = 6 and SET_2 = 4,
     * asking for SET_3 gives "", so that column shows blank.
     */
    private fun getScore(scores: List<Score>?, matchSet: MatchSet): String {
        scores?.forEach { score ->
            if (score.set === matchSet) {
                var value = score.value
                return value.toString()
            }
        }

        return ""
    }

    /**
     * All three views format the same startDateTime with the patterns "dd", "MMM" and "H:mm".
     */
    private fun setDate(match: IMatch) {
        val day = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val month = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")

        val dayTv: TextView = findViewById(R.id.day)
        dayTv.text = day

        val monthTv: TextView = findViewById(R.id.month)
        monthTv.text = month

        val timeTv: TextView = findViewById(R.id.time)
        timeTv.text = time

    }

    /**
     * DoubleParticipant and Team both carry player1 and player2 and take the same path. Any other
     * participant type returns without touching the views, so they keep whatever a previous
     * binding put there.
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
                participant, participant.player1, participant.player2, player1Avatar,
                player2Avatar, name, wonImageView, firstSetScore, secondSetScore, thirdSetScore, sportType
            )
        } else if (participant is Team) {
            setTeamPlayers(
                participant, participant.player1, participant.player2, player1Avatar,
                player2Avatar, name, wonImageView, firstSetScore, secondSetScore, thirdSetScore, sportType
            )
        }
    }

    /**
     * A null list blanks all three set views. This clears stale text when the widget is rebound
     * for another match.
     */
    private fun setScores(
        scores: List<Score>?,
        firstSetScoreTv: TextView,
        secondSetScoreTv: TextView,
        thirdSetScoreTv: TextView
    ) {

        if (scores != null) {
            firstSetScoreTv.text = (getScore(scores, MatchSet.SET_1))
            secondSetScoreTv.text = (getScore(scores, MatchSet.SET_2))
            thirdSetScoreTv.text = (getScore(scores, MatchSet.SET_3))
        } else {
            firstSetScoreTv.text = ("")
            secondSetScoreTv.text = ("")
            thirdSetScoreTv.text = ("")
        }
    }

    /**
     * Fills one singles row. Only one player is drawn, even when the participant holds two.
     */
    private fun setSinglePlayerAvatarAndName(
        participant: IParticipant,
        firstPlayer: IPlayer?,
        player2: IPlayer?,
        playerAvatar: AvatarWidget,
        name: TextView,
        wonImageView: ImageView,
        firstSetScore: TextView,
        secondSetScore: TextView,
        thirdSetScore: TextView,
        sportType: SportType?
    ) {

        // If firstPlayer is null, the swap below cannot happen and the row falls to the "?"
        // branch, even when player2 is present. For a SingleParticipant player2 is null, so
        // firstPlayer is always used.
        var player1 = firstPlayer

        // Show the second player instead, unless that one is the current user
        if (player2 != null && player1 != null && !player2.isCurrentUser()) {
            player1 = player2
        }

        if (player1 != null) {
            val result = participant.result()

            // An anonymous player never gets the won marker and is never dimmed, even if the
            // result marks a win.
            if (player1.isAnonymous()) {
                playerAvatar.setAnonymousUser(sportType?.id())
                name.text = getPlayerName(player1)
                wonImageView.visibility = View.GONE
                playerAvatar.alpha = 1f
            } else {
                playerAvatar.setPlayer(player1, sportType?.id())
                name.text = getPlayerName(player1)
                wonImageView.visibility = if (result?.winner == true) View.VISIBLE else View.GONE

                // Alpha is read back from the visibility just set. Winners show at 1 and every
                // other named player at 0.5.
                if (wonImageView.getVisibility() == View.VISIBLE) {
                    playerAvatar.alpha = 1f
                } else {
                    playerAvatar.alpha = .5f
                }
            }

            playerAvatar.setPlayerRanking(null, null)

            setScores(result?.scores, firstSetScore, secondSetScore, thirdSetScore)
        } else {
            playerAvatar.setPlayerRanking(null, null)
            playerAvatar.setPlayer(player1, sportType?.id())
            name.text = "?"
            wonImageView.visibility = View.GONE
            playerAvatar.alpha = 1f

            setScores(null, firstSetScore, secondSetScore, thirdSetScore)
        }
    }

    /**
     * A SingleParticipant passes no second player. A DoubleParticipant passes both, and
     * setSinglePlayerAvatarAndName picks one of them to show. Any other participant type, such as
     * Team, leaves the row unchanged.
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
                participant, participant.player, null, playerAvatar,
                name, wonImageView, firstSetScore, secondSetScore, thirdSetScore, sportType
            )
        } else if (participant is DoubleParticipant) {
            setSinglePlayerAvatarAndName(
                participant, participant.player1, participant.player2, playerAvatar,
                name, wonImageView, firstSetScore, secondSetScore, thirdSetScore, sportType
            )
        }
    }

    /**
     * Alpha is set from the winner flag before applyParticipantView runs. That way anonymous or
     * missing players are raised back to full opacity, while named players keep the dimming;
     * swapping this order would undo the reset.
     */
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

        val result = participant.result()
        setScores(result?.scores, firstSetScore, secondSetScore, thirdSetScore)

        wonImageView.setVisibility(result?.winner == true)

        topAvatar.alpha = if (wonImageView.visibility == View.VISIBLE) 1f else .5f
        bottomAvatar.alpha = topAvatar.alpha

        applyParticipantView(player1, topAvatar, sportType)
        applyParticipantView(player2, bottomAvatar, sportType)

        // Builds the two-line name text. Example: current user first and player2 null gives
        // "You\n& ?". A player with a blank name shows "?" even if they are the current user,
        // because the blank check comes before getPlayerName.
        var text = ""
        text += if (player1 == null || player1.name().isNullOrBlank()) "?" else getPlayerName(player1)
        text += "\n"
        text += "& " + if (player2 == null || player2.name().isNullOrBlank()) "?" else getPlayerName(player2)
        name.text = text
    }

    /**
     * Inflates the layout into this view, so every findViewById in the methods above resolves
     * against it. It must run before applyMatchView.
     */
    init {

        inflate(context, R.layout.widget_match_result_global, this)
    }

    /**
     * Binds a closed match. It can be called again on the same widget, since every branch resets
     * visibility, maxLines, colors and texts.
     */
    fun applyMatchView(match: ClosedMatch) {
        setDate(match)


        // Every type other than DOUBLE goes to the singles branch.
        if (match.meta.type === MatchType.DOUBLE) {
            var doublesLayout = findViewById<View>(R.id.doubles_layout)
            doublesLayout.visibility = View.VISIBLE

            val singlesLayout = findViewById<View>(R.id.singles_layout)
            singlesLayout.visibility = View.GONE

            val name1: TextView = findViewById(R.id.name1)
            // Two lines are allowed because setTeamPlayers writes each doubles side name as
            // "first\n& second".
            name1.maxLines = 2
            val name2: TextView = findViewById(R.id.name2)
            name2.maxLines = 2

            // Only participant1's winner flag is checked. If it is false or the result is null,
            // participant2 is highlighted, which includes matches with no recorded winner.
            val result = match.participant1.result()

            if (result?.winner == true) {
                // bringToFront moves the view to the top of its parent's drawing order. This puts
                // participant1's pair above participant2's pair in the doubles layout.
                findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#999999"))
            } else {
                findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#999999"))
            }

            // The name, won marker and score view IDs are the same ones used by the singles
            // branch. Both layouts fill the same set of text and marker views; only the avatars
            // differ.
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
            val doublesLayout = findViewById<View>(R.id.doubles_layout)
            doublesLayout.visibility = View.GONE

            val singlesLayout = findViewById<View>(R.id.singles_layout)
            singlesLayout.visibility = View.VISIBLE

            val name1: TextView = findViewById(R.id.name1)
            name1.maxLines = 1
            val name2: TextView = findViewById(R.id.name2)
            name2.maxLines = 1

            val result = match.participant1.result()

            // As in doubles, a null or false result for participant1 brings participant2's avatar
            // forward and highlights name2.
            if (result?.winner == true) {
                findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#999999"))
            } else {
                findViewById<AvatarWidget>(R.id.singlesplayer2AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#999999"))
            }

            // Each side uses the won marker and score column row that matches its position: top
            // for participant1, bottom for participant2.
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
