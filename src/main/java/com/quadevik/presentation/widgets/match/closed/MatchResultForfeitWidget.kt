/*
 * Renders a closed match that ended by forfeit into an inflated layout of avatars, names, set
 * scores, a date block and a status icon. applyMatchView is the entry point. It sets the status
 * icon and the date, then chooses the doubles or singles section from the match type. It
 * highlights the upper or lower row from participant1's result alone, then fills each row through
 * the singles or doubles helpers, which share the naming and score routines. Views are looked up
 * by id on every call, so the layout must hold every referenced id.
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
import com.quadevik.domain.entities.match.ClosedMatchResultType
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
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.setVisibility
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.AvatarWidget
import com.quadevik.presentation.widgets.match.MatchWidget

class MatchResultForfeitWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MatchWidget(context, attrs, defStyleAttr) {
    init {
        // Inflating into this view makes the later findViewById calls search these children, so it
        // has to run before applyMatchView.
        inflate(context, R.layout.widget_match_result_forfeit, this)
    }

    /**
     * Sets the avatar for one team member and clears its ranking in every branch. An anonymous
     * member or a null player gets alpha 1. A named player keeps whatever alpha the caller set,
     * which is 0.5 on the losing side in setTeamPlayers.
     */
    private fun applyParticipantView(player: IPlayer?, playerAvatar: AvatarWidget, sportType: SportType?) {
        if (player != null) {
            if (player.isAnonymous) {
                playerAvatar.setAnonymousUser(sportType?.id())
                // This resets any dimming applied beforehand, so an anonymous member shows at full
                // opacity even on the losing side.
                playerAvatar.alpha = 1.0f
            } else {
                playerAvatar.setPlayer(player, sportType?.id())
            }
            playerAvatar.setPlayerRanking(null, null)
        } else {
            playerAvatar.setPlayerRanking(null, null)
            // player is null in this branch and is passed on as null.
            playerAvatar.setPlayer(player, sportType?.id())
            playerAvatar.alpha = 1.0f
        }
    }

    /**
     * Returns an empty string for null, the "you" label for the current user, and the player's own
     * name otherwise.
     */
    private fun getPlayerName(participant: IPlayer?): String {
        if (participant == null) return ""
        return if (participant.isCurrentUser()) {
            context.getString(R.string.label_you)
        } else {
            participant.name()
        }
    }

    /**
     * Returns the first score whose set matches, as text. For example, scores [SET_1=6, SET_2=4]
     * give "6" for SET_1 and "" for SET_3. If a set appears twice, only the first entry counts.
     */
    private fun getScore(scores: List<Score>?, set: MatchSet): String {
        scores?.forEach {
            if (it.set == set) {
                return it.value.toString()
            }
        }
        return ""
    }

    /**
     * Maps the result type to a status icon, with null for any type other than the two forfeit
     * outcomes.
     */
    private fun getWonStatusDrawableId(match: ClosedMatch): Int? {
        return when (match.resultType) {
            ClosedMatchResultType.FORFEIT_WIN -> R.drawable.ic_won_status
            ClosedMatchResultType.FORFEIT_LOSS -> R.drawable.ic_lost_status
            else -> null
        }
    }

    private fun setBorder(match: ClosedMatch) {
        val imageView = findViewById<ImageView>(R.id.status_image)
        val statusIcon = getWonStatusDrawableId(match)
        // Without an icon, resource id 0 is passed, so no status drawable is set.
        imageView.setImageResource(statusIcon ?: 0)
    }

    /**
     * Formats the same start time three ways. "H:mm" is a 24-hour time without a leading zero on
     * the hour, for example 9:05 or 21:30.
     */
    private fun setDate(match: IMatch) {
        val day = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val month = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")
        findViewById<TextView>(R.id.day).text = day
        findViewById<TextView>(R.id.month).text = month
        findViewById<TextView>(R.id.time).text = time
    }

    private fun setDoublesPlayerData(participant: IParticipant?, player1Avatar: AvatarWidget, player2Avatar: AvatarWidget,
                                     name: TextView, wonImageView: ImageView, firstSetScore: TextView,
                                     secondSetScore: TextView, thirdSetScore: TextView, sportType: SportType?) {
        // DoubleParticipant and Team go to the same team renderer. Any other participant type, or
        // null, leaves these views as they were.
        when (participant) {
            is DoubleParticipant -> {
                setTeamPlayers(participant, participant.player1, participant.player2, player1Avatar, player2Avatar,
                        name, wonImageView, firstSetScore, secondSetScore, thirdSetScore, sportType)
            }
            is Team -> {
                setTeamPlayers(participant, participant.player1, participant.player2, player1Avatar, player2Avatar,
                        name, wonImageView, firstSetScore, secondSetScore, thirdSetScore, sportType)
            }
        }
    }

    /**
     * A null list clears all three cells. Otherwise each set is looked up on its own, so a set
     * with no score shows an empty cell.
     */
    private fun setScores(scores: List<Score>?, firstSetScoreTv: TextView, secondSetScoreTv: TextView,
                          thirdSetScoreTv: TextView) {
        if (scores != null) {
            firstSetScoreTv.text = getScore(scores, MatchSet.SET_1)
            secondSetScoreTv.text = getScore(scores, MatchSet.SET_2)
            thirdSetScoreTv.text = getScore(scores, MatchSet.SET_3)
        } else {
            firstSetScoreTv.text = ""
            secondSetScoreTv.text = ""
            thirdSetScoreTv.text = ""
        }
    }

    private fun setSinglePlayerAvatarAndName(participant: IParticipant, player1: IPlayer?, player2: IPlayer?,
                                             playerAvatar: AvatarWidget, name: TextView, wonImageView: ImageView,
                                             firstSetScore: TextView, secondSetScore: TextView, thirdSetScore: TextView,
                                             sportType: SportType?) {
        // A SingleParticipant passes player2 as null, so player1 is used. If player1 is null,
        // nothing is shown even when player2 exists.
        var player = player1
        // Prefer the second player unless that is the current user
        if (player2 != null && player != null && !player2.isCurrentUser()) {
            player = player2
        }
        // A null chosen player falls to the else branch, which shows "?" with no scores and no win
        // marker.
        if (player != null) {
            val result = participant.result()
            if (player.isAnonymous) {
                playerAvatar.setAnonymousUser(sportType?.id())
                name.text = getPlayerName(player)
                // An anonymous player never shows the win marker and stays at full opacity,
                // whatever the result.
                wonImageView.visibility = View.GONE
                playerAvatar.alpha = 1.0f
            } else {
                playerAvatar.setPlayer(player, sportType?.id())
                name.text = getPlayerName(player)
                wonImageView.visibility = if (result != null && result.winner) View.VISIBLE else View.GONE
                // Opacity follows the marker: 1 for a winner, and 0.5 when the result is missing
                // or not a win.
                playerAvatar.alpha = if (wonImageView.visibility != View.VISIBLE) 0.5f else 1f
            }
            playerAvatar.setPlayerRanking(null, null)
            setScores(result?.scores, firstSetScore, secondSetScore, thirdSetScore)
        } else {
            playerAvatar.setPlayerRanking(null, null)
            playerAvatar.setPlayer(player, sportType?.id())
            name.text = "?"
            wonImageView.visibility = View.GONE
            playerAvatar.alpha = 1.0f
            setScores(null, firstSetScore, secondSetScore, thirdSetScore)
        }
    }

    /**
     * A SingleParticipant shows its only player. A DoubleParticipant placed in the singles layout
     * shows just one of its two players. Other types leave the row unchanged.
     */
    private fun setSinglesPlayerData(participant: IParticipant, playerAvatar: AvatarWidget, name: TextView,
                                     wonImageView: ImageView, firstSetScore: TextView, secondSetScore: TextView,
                                     thirdSetScore: TextView, sportType: SportType?) {
        when (participant) {
            is SingleParticipant -> {
                setSinglePlayerAvatarAndName(participant, participant.player, null, playerAvatar, name, wonImageView, firstSetScore,
                        secondSetScore, thirdSetScore, sportType)
            }
            is DoubleParticipant -> {
                setSinglePlayerAvatarAndName(participant, participant.player1, participant.player2, playerAvatar, name, wonImageView,
                        firstSetScore, secondSetScore, thirdSetScore, sportType)
            }
        }
    }

    private fun setTeamPlayers(participant: IParticipant, player1: IPlayer?, player2: IPlayer?, topAvatar: AvatarWidget,
                               bottomAvatar: AvatarWidget, name: TextView, wonImageView: ImageView,
                               firstSetScore: TextView, secondSetScore: TextView, thirdSetScore: TextView,
                               sportType: SportType?) {
        // The team's scores, win marker and dimming all come from this single result, and a null
        // result counts as not won.
        val result = participant.result()
        setScores(result?.scores, firstSetScore, secondSetScore, thirdSetScore)
        wonImageView.setVisibility(result != null && result.winner)
        // Alpha is set before applyParticipantView so that anonymous or null members can override
        // it back to 1.
        topAvatar.alpha = if (wonImageView.visibility == View.VISIBLE) 1f else 0.5f
        bottomAvatar.alpha = topAvatar.alpha
        applyParticipantView(player1, topAvatar, sportType)
        applyParticipantView(player2, bottomAvatar, sportType)
        // Builds a two-line label "A\n& B", where a null or blank name becomes "?". For example, a
        // player named Ana with a null partner gives "Ana\n& ?". A non-blank current user is shown
        // with the "you" label.
        var player1Name = if (player1?.name().isNullOrBlank()) "?" else getPlayerName(player1)
        player1Name += "\n& ${if (player2?.name().isNullOrBlank()) "?" else getPlayerName(player2)}"
        name.text = player1Name
    }

    /**
     * Binds a closed match to the widget. It can be called again to rebind, and every property it
     * sets here is overwritten.
     */
    fun applyMatchView(match: ClosedMatch) {
        setBorder(match)
        setDate(match)
        // Any type other than DOUBLE uses the singles section.
        if (match.meta.type == MatchType.DOUBLE) {
            findViewById<View>(R.id.doubles_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.singles_layout).visibility = View.GONE
            // Two lines are allowed so the "A\n& B" team label built in setTeamPlayers fits.
            findViewById<TextView>(R.id.name1).maxLines = 2
            findViewById<TextView>(R.id.name2).maxLines = 2
            // Only participant1's result picks the highlighted row. A null or losing result
            // highlights the lower row, the one for participant2.
            val result = match.participant1.result()
            if (result != null && result.winner) {
                // Raises the winning side's avatars in drawing order so they sit above any
                // overlapping siblings.
                findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv).bringToFront()
                // The winner's name is black and the other name is grey. The winning row shows the
                // forfeit-won icon, and the other row shows its "wo" label instead.
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#999999"))
                findViewById<ImageView>(R.id.forfeit_won_upper).visible()
                findViewById<TextView>(R.id.wo_upper).gone()
                findViewById<ImageView>(R.id.forfeit_won_below).gone()
                findViewById<TextView>(R.id.wo_below).visible()
            } else {
                findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()
                findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#999999"))
                findViewById<ImageView>(R.id.forfeit_won_below).visible()
                findViewById<TextView>(R.id.wo_below).gone()
                findViewById<ImageView>(R.id.forfeit_won_upper).gone()
                findViewById<TextView>(R.id.wo_upper).visible()
            }
            // The upper row belongs to participant1 and uses the score ids ending in 1. The lower
            // row belongs to participant2 and uses the ids ending in 2.
            setDoublesPlayerData(match.participant1, findViewById(R.id.doubles_player1AvatarIv),
                    findViewById(R.id.doubles_player2AvatarIv), findViewById(R.id.name1), findViewById(R.id.won_top),
                    findViewById(R.id.s1_score1), findViewById(R.id.s2_score1), findViewById(R.id.s3_score1),
                    match.meta.sport)
            setDoublesPlayerData(match.participant2, findViewById(R.id.doubles_player3AvatarIv),
                    findViewById(R.id.doubles_player4AvatarIv), findViewById(R.id.name2), findViewById(R.id.won_bottom),
                    findViewById(R.id.s1_score2), findViewById(R.id.s2_score2), findViewById(R.id.s3_score2),
                    match.meta.sport)
        } else {
            findViewById<View>(R.id.doubles_layout).visibility = View.GONE
            findViewById<View>(R.id.singles_layout).visibility = View.VISIBLE
            // Singles names show one line, undoing the two-line limit left by an earlier doubles
            // binding.
            findViewById<TextView>(R.id.name1).maxLines = 1
            findViewById<TextView>(R.id.name2).maxLines = 1
            // The same rule as for doubles applies: participant1's result alone decides which row
            // is highlighted.
            val result = match.participant1.result()
            if (result != null && result.winner) {
                findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#999999"))
                findViewById<ImageView>(R.id.forfeit_won_upper).visible()
                findViewById<TextView>(R.id.wo_upper).gone()
                findViewById<ImageView>(R.id.forfeit_won_below).gone()
                findViewById<TextView>(R.id.wo_below).visible()
            } else {
                findViewById<AvatarWidget>(R.id.singlesplayer2AvatarIv).bringToFront()
                findViewById<TextView>(R.id.name2).setTextColor(Color.parseColor("#000000"))
                findViewById<TextView>(R.id.name1).setTextColor(Color.parseColor("#999999"))
                findViewById<ImageView>(R.id.forfeit_won_below).visible()
                findViewById<TextView>(R.id.wo_below).gone()
                findViewById<ImageView>(R.id.forfeit_won_upper).gone()
                findViewById<TextView>(R.id.wo_upper).visible()
            }
            // Both rows share the won_top/won_bottom markers and score cells with the doubles
            // branch. Only the avatar ids differ.
            setSinglesPlayerData(match.participant1, findViewById(R.id.singlesplayer1AvatarIv), findViewById(R.id.name1),
                    findViewById(R.id.won_top), findViewById(R.id.s1_score1), findViewById(R.id.s2_score1),
                    findViewById(R.id.s3_score1), match.meta.sport)
            setSinglesPlayerData(match.participant2, findViewById(R.id.singlesplayer2AvatarIv), findViewById(R.id.name2),
                    findViewById(R.id.won_bottom), findViewById(R.id.s1_score2), findViewById(R.id.s2_score2),
                    findViewById(R.id.s3_score2), match.meta.sport)
        }
    }
}
