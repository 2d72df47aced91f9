/*
 * Renders a closed match's result as a custom view: the start date, avatars, names, per-set scores
 * and a winner marker for each of two participants, in either a singles or a doubles layout.
 * applyMatchView is the only public entry point. It fills the date, picks the layout from the
 * match type and styles the winning side. It then passes each participant to setSinglesPlayerData
 * or setDoublesPlayerData, which branch on the participant subtype into
 * setSinglePlayerAvatarAndName or setTeamPlayers. Those helpers fill the views through
 * applyParticipantView, getPlayerName and setScores. The class keeps no fields; it finds every
 * view by id on each call, so the layout inflated in init must contain all the ids used.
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

/**
 * The top row always shows participant1 and the bottom row participant2; every view is found by id
 * inside the layout inflated below.
 */
class MatchResultWonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    init {
        // Attaches the layout to this view, so every later findViewById call depends on it having
        // run.
        inflate(context, R.layout.widget_match_result_won, this)
    }

    /**
     * Sets up one doubles avatar and always clears its ranking. For a named player the alpha is
     * left as the caller set it, but an anonymous or null player is forced to full alpha, which
     * undoes any loser dimming applied earlier.
     */
    private fun applyParticipantView(
        player: IPlayer?,
        playerAvatar: AvatarWidget,
        sportType: SportType?
    ) {
        if (player != null) {
            if (player.isAnonymous()) {
                playerAvatar.setAnonymousUser(sportType?.id())
                playerAvatar.alpha = 1.0f
            } else {
                playerAvatar.setPlayer(player, sportType?.id())
            }
            playerAvatar.setPlayerRanking(null, null)
        } else {
            playerAvatar.setPlayerRanking(null, null)
            playerAvatar.setPlayer(player, sportType?.id())
            playerAvatar.alpha = 1.0f
        }
    }

    /**
     * Null gives an empty string, the current user gets the localized label instead of their own
     * name, and anyone else gets name().
     */
    private fun getPlayerName(participant: IPlayer?): String {
        return if (participant == null) ""
        else if (participant.isCurrentUser()) {
            context.getString(R.string.label_you)
        } else {
            participant.name()
        }
    }

    /**
     * Takes the first score tagged with the requested set, so duplicates after it are ignored; a
     * null list or a missing set gives "". Example: scores for SET_1 and SET_2 only, asked for
     * SET_3, gives "".
     */
    private fun getScore(scores: List<Score>?, set: MatchSet): String{
        return scores?.firstOrNull { it.set == set }?.value?.toString() ?: ""
    }

    /**
     * Formats the same start time three ways; "H" has no leading zero on the hour, while "dd" pads
     * the day to two digits.
     */
    private fun setDate(match: IMatch) {
        val day = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val month = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")

        findViewById<TextView>(R.id.day).text = day
        findViewById<TextView>(R.id.month).text = month
        findViewById<TextView>(R.id.time).text = time
    }

    /**
     * DoubleParticipant and Team get identical handling; any other subtype leaves these views
     * untouched, so they keep whatever an earlier bind put there.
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
        when (participant) {
            is DoubleParticipant -> {
                setTeamPlayers(
                    participant = participant,
                    player1 = participant.player1,
                    player2 = participant.player2,
                    topAvatar = player1Avatar,
                    bottomAvatar = player2Avatar,
                    name = name,
                    wonImageView = wonImageView,
                    firstSetScore = firstSetScore,
                    secondSetScore = secondSetScore,
                    thirdSetScore = thirdSetScore,
                    sportType = sportType
                )
            }

            is Team -> {
                setTeamPlayers(
                    participant = participant,
                    player1 = participant.player1,
                    player2 = participant.player2,
                    topAvatar = player1Avatar,
                    bottomAvatar = player2Avatar,
                    name = name,
                    wonImageView = wonImageView,
                    firstSetScore = firstSetScore,
                    secondSetScore = secondSetScore,
                    thirdSetScore = thirdSetScore,
                    sportType = sportType
                )
            }

            else -> {}
        }
    }

    /**
     * Only three sets are shown and any later set in the list is ignored. A null list blanks all
     * three cells, and so does a non-null list that has no entry for a set, via getScore.
     */
    private fun setScores(
        scores: List<Score>?,
        firstSetScoreTv: TextView,
        secondSetScoreTv: TextView,
        thirdSetScoreTv: TextView
    ) {
        if (scores != null) {
            val firstSetScore = getScore(scores, MatchSet.SET_1)
            val secondSetScore = getScore(scores, MatchSet.SET_2)
            val thirdSetScore = getScore(scores, MatchSet.SET_3)
            firstSetScoreTv.text = firstSetScore
            secondSetScoreTv.text = secondSetScore
            thirdSetScoreTv.text = thirdSetScore
        } else {
            firstSetScoreTv.text = ""
            secondSetScoreTv.text = ""
            thirdSetScoreTv.text = ""
        }
    }

    /**
     * Singles row for one participant: it picks which player to show, then fills the avatar, name,
     * winner marker, dimming and scores.
     */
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
        sportType: SportType?,
    ) {
        var player = player1
        // Switches to player2 only when player2 exists, is not the current user, and player1 is
        // non-null. Example: player1 = current user, player2 = someone else gives player2; player2
        // = current user keeps player1; player1 null stays null even if player2 exists.
        if (player2?.isCurrentUser() == false && player1 != null) {
            player = player2
        }
        if (player != null) {
            val result = participant.result()

            // An anonymous player never gets the winner marker and is always at full alpha,
            // whatever the result says.
            if (player.isAnonymous()) {
                playerAvatar.setAnonymousUser(sportType?.id())
                name.text = getPlayerName(player)
                wonImageView.visibility = GONE
                playerAvatar.alpha = 1.0f
            } else {
                playerAvatar.setPlayer(player, sportType?.id())
                name.text = getPlayerName(player)
                wonImageView.visibility = if (result?.winner == true) VISIBLE else GONE
                // Reads the visibility set on the line above, so a winner is at full alpha and a
                // loser at 0.5; the two lines must stay in this order.
                playerAvatar.alpha = if (wonImageView.visibility == VISIBLE) 1.0f else 0.5f
            }
            playerAvatar.setPlayerRanking(null, null)
            setScores(result?.scores, firstSetScore, secondSetScore, thirdSetScore)
        } else {
            playerAvatar.setPlayerRanking(null, null)
            // With no player, the avatar is given null, the name shows "?" and the scores are
            // blanked, even if the participant has a result.
            playerAvatar.setPlayer(player, sportType?.id())
            name.text = "?"
            wonImageView.visibility = GONE
            playerAvatar.alpha = 1.0f
            setScores(null, firstSetScore, secondSetScore, thirdSetScore)
        }
    }

    /**
     * Singles dispatch: a SingleParticipant has no second player, so the player choice in
     * setSinglePlayerAvatarAndName keeps its only player. A DoubleParticipant passes both players,
     * so that rule picks one of them. Other subtypes are a no-op.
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
        when (participant) {
            is SingleParticipant -> {
                setSinglePlayerAvatarAndName(
                    participant = participant,
                    player1 = participant.player,
                    player2 = null,
                    playerAvatar = playerAvatar,
                    name = name,
                    wonImageView = wonImageView,
                    firstSetScore = firstSetScore,
                    secondSetScore = secondSetScore,
                    thirdSetScore = thirdSetScore,
                    sportType = sportType
                )
            }

            is DoubleParticipant -> {
                setSinglePlayerAvatarAndName(
                    participant = participant,
                    player1 = participant.player1,
                    player2 = participant.player2,
                    playerAvatar = playerAvatar,
                    name = name,
                    wonImageView = wonImageView,
                    firstSetScore = firstSetScore,
                    secondSetScore = secondSetScore,
                    thirdSetScore = thirdSetScore,
                    sportType = sportType
                )
            }

            else -> {}
        }
    }

    /**
     * Doubles row for one participant: scores, winner marker, dimming of both avatars, both
     * avatars, and a two-line name.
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
        // Alpha is set before applyParticipantView so that function can raise an anonymous or
        // missing player back to 1.0; doing this step after it would dim those avatars too.
        topAvatar.alpha = if (wonImageView.visibility == VISIBLE) 1.0f else 0.5f
        bottomAvatar.alpha = topAvatar.alpha
        applyParticipantView(player1, topAvatar, sportType)
        applyParticipantView(player2, bottomAvatar, sportType)
        // A missing or blank name becomes "?". Example: player1 named X and player2 null gives
        // "X\n& ?", which is why applyMatchView allows two lines in doubles.
        val line1 =
            if (player1 != null && !player1.name().isNullOrBlank()) getPlayerName(player1) else "?"
        val line2 = if (player2 != null && !player2.name().isNullOrBlank()) {
            "\n& " + getPlayerName(player2)
        } else {
            "\n& ?"
        }
        name.text = "$line1$line2"
    }

    /**
     * Binds a closed match into the widget. Only participant1's result decides the styling: when
     * it is null or not a winner, participant2 is drawn as the winner, which includes matches with
     * no result.
     */
    fun applyMatchView(match: ClosedMatch) {
        setDate(match)
        if (match.meta.type == MatchType.DOUBLE) {
            // Both layouts are set on every call, so a reused widget switches cleanly between
            // singles and doubles.
            findViewById<View>(R.id.doubles_layout).visibility = VISIBLE
            findViewById<View>(R.id.singles_layout).visibility = GONE
            findViewById<TextView>(R.id.name1).maxLines = 2
            findViewById<TextView>(R.id.name2).maxLines = 2

            // bringToFront raises the winning side's avatars above overlapping siblings; in
            // doubles the second call leaves that pair's second avatar topmost.
            if (match.participant1.result()?.winner == true) {
                findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv).bringToFront()
                // The winner's name is black and the other side's is grey; both colors are set on
                // each call, so earlier styling never carries over.
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#999999"))
            } else {
                findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#999999"))
            }

            // Top row: participant1 with name1, won_top and the s*_score1 cells; the next call
            // fills the bottom row from participant2 with the matching *2 views.
            setDoublesPlayerData(
                participant = match.participant1,
                player1Avatar = findViewById(R.id.doubles_player1AvatarIv),
                player2Avatar = findViewById(R.id.doubles_player2AvatarIv),
                name = findViewById(R.id.name1),
                wonImageView = findViewById(R.id.won_top),
                firstSetScore = findViewById(R.id.s1_score1),
                secondSetScore = findViewById(R.id.s2_score1),
                thirdSetScore = findViewById(R.id.s3_score1),
                sportType = match.meta.sport,
            )
            setDoublesPlayerData(
                participant = match.participant2,
                player1Avatar = findViewById(R.id.doubles_player3AvatarIv),
                player2Avatar = findViewById(R.id.doubles_player4AvatarIv),
                name = findViewById(R.id.name2),
                wonImageView = findViewById(R.id.won_bottom),
                firstSetScore = findViewById(R.id.s1_score2),
                secondSetScore = findViewById(R.id.s2_score2),
                thirdSetScore = findViewById(R.id.s3_score2),
                sportType = match.meta.sport,
            )
        } else {
            findViewById<View>(R.id.doubles_layout).visibility = GONE
            findViewById<View>(R.id.singles_layout).visibility = VISIBLE
            // Singles names are single-line, undoing the two-line limit a previous doubles bind
            // may have left.
            findViewById<TextView>(R.id.name1).maxLines = 1
            findViewById<TextView>(R.id.name2).maxLines = 1

            if (match.participant1.result()?.winner == true) {
                findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#999999"))
            } else {
                findViewById<AvatarWidget>(R.id.singlesplayer2AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#999999"))
            }

            // The singles rows share the name, marker and score views with the doubles rows; only
            // the avatars differ between the two layouts.
            setSinglesPlayerData(
                participant = match.participant1,
                playerAvatar = findViewById(R.id.singlesplayer1AvatarIv),
                name = findViewById(R.id.name1),
                wonImageView = findViewById(R.id.won_top),
                firstSetScore = findViewById(R.id.s1_score1),
                secondSetScore = findViewById(R.id.s2_score1),
                thirdSetScore = findViewById(R.id.s3_score1),
                sportType = match.meta.sport,
            )
            setSinglesPlayerData(
                participant = match.participant2,
                playerAvatar = findViewById(R.id.singlesplayer2AvatarIv),
                name = findViewById(R.id.name2),
                wonImageView = findViewById(R.id.won_bottom),
                firstSetScore = findViewById(R.id.s1_score2),
                secondSetScore = findViewById(R.id.s2_score2),
                thirdSetScore = findViewById(R.id.s3_score2),
                sportType = match.meta.sport,
            )
        }
    }
}
