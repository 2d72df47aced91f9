/*
 * Fills a home-screen card for a scheduled match with both sides' avatars and names, plus the day,
 * month and time it starts. The public entry point is applyScheduledMatchView. It uses the match
 * type to choose between the doubles layout and the singles layout, then fills them. Singles
 * avatars go through applyPlayerViewLocally, which also wires avatar clicks to the listener.
 * Doubles avatars go through applyScheduledMatchPlayerView, which sets no click handler. setDate
 * is a separate call and touches only the date fields.
 */
package com.quadevik.presentation.widgets.match

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isAnonymous
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.AvatarWidget

class HomeScheduledMatchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    /**
     * Read only during the singles branch of applyScheduledMatchView. The click lambdas capture
     * the value at that moment, so a listener assigned later takes effect only after the view is
     * applied again.
     */
    var listener: MyMatchListener? = null

    /**
     * A non-null player gets either the anonymous avatar or their own avatar, a click handler that
     * reports that player, and a cleared ranking. A null player gets a cleared ranking and has any
     * earlier click handler removed. The name view is not written here; the caller sets the text.
     */
    private fun applyPlayerViewLocally(
        playerAw: AvatarWidget,
        playerNameTv: TextView,
        player: IPlayer?,
        sportType: SportType?,
        listener: MatchWidget.MatchListener?
    ) {
        if (player != null) {
            if (player.isAnonymous()) {
                playerAw.setAnonymousUser(sportType?.id())
            }
            else {
                playerAw.setPlayer(player, sportType?.id())
            }
            // The lambda captures this call's player and listener, not the field.
            playerAw.singleClickListener {
                listener?.onMatchPlayerClick(player)
            }
            playerAw.setPlayerRanking(null, null)
        }
        else {
            playerAw.setPlayerRanking(null, null)
            playerAw.setPlayer(player, sportType?.id())
            // Removes a handler that an earlier bind of this avatar may have left, so an empty
            // slot can't report a previous player.
            playerAw.clearClick()
        }
    }

    /**
     * The sport comes from the match meta, not from a separate argument. A null player is shown as
     * the invited placeholder.
     */
    private fun applyScheduledMatchPlayerView(playerAw: AvatarWidget, match: ScheduledMatch, player: IPlayer?) {
        if (player != null) {
            if (player.isAnonymous()) {
                playerAw.setAnonymousUser(match.meta().sport.id())
                playerAw.setPlayerRanking(null, null)
            }
            else {
                playerAw.setPlayer(player, match.meta().sport.id())
                playerAw.setPlayerRanking(null, null)
            }
        }
        else {
            playerAw.setInvitedUser()
            playerAw.clearClick()
        }
    }

    /**
     * Extends the base match listener with date, score and league callbacks; none of them is
     * invoked by this class.
     */
    interface MyMatchListener : MatchWidget.MatchListener {
        fun onMatchChangeDateClick(match: ScheduledMatch)
        fun onMatchAddScoreClick(match: ScheduledMatch)
        fun onMatchLeagueClick(match: IMatch)
    }

    init {
        // The layout is attached as children of this widget, so every findViewById below resolves
        // against it.
        View.inflate(context, R.layout.home_scheduled_match_layout, this)
    }

    /**
     * Null gives an empty string, the current user gives the localized "you" label, and anyone
     * else gives name(). A doubles pair with a null second player therefore renders as "A\n& ".
     */
    private fun getPlayerName(participant: IPlayer?): String {
        if (participant == null) return ""
        return if (participant.isCurrentUser()) context.getString(R.string.label_you)
        else participant.name()
    }

    /**
     * Puts the generic avatar drawable on the avatar; the name view is left as it is.
     */
    private fun setInvitedState(playerAw: AvatarWidget, playerNameTv: TextView) {
        playerAw.setImageResource(R.drawable.ic_avatar)
    }



    fun applyScheduledMatchView(match: ScheduledMatch) {

        // Only MatchType.DOUBLE uses the doubles layout; every other type falls to the singles
        // branch.
        if (match.meta.type == MatchType.DOUBLE) {

            findViewById<View>(R.id.doubles_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.singles_layout).visibility = View.GONE
            // Two lines fit the "first\n& second" pair names built below.
            findViewById<TextView>(R.id.name1).maxLines = 2
            findViewById<TextView>(R.id.name2).maxLines = 2

            // Raises the first avatar of each side above its sibling views in the z-order,
            // including the partner's avatar.
            findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv).bringToFront()
            findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()


            val participant1 = match.participant1
            // DoubleParticipant and Team are filled the same way. Any other participant type
            // leaves name1 and the avatars showing whatever an earlier bind put there.
            if (participant1 is DoubleParticipant) {
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv), match, participant1.player1)
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv), match, participant1.player2)

                findViewById<TextView>(R.id.name1).text = getPlayerName(participant1.player1) + "\n& " + getPlayerName(participant1.player2)
            }
            else if (participant1 is Team) {
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv), match, participant1.player1)
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv), match, participant1.player2)

                findViewById<TextView>(R.id.name1).text = getPlayerName(participant1.player1) + "\n& " + getPlayerName(participant1.player2)
            }

            val participant2 = match.participant2
            if (participant2 is DoubleParticipant) {
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv), match, participant2.player1)
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv), match, participant2.player2)

                findViewById<TextView>(R.id.name2).text = getPlayerName(participant2.player1) + "\n& " + getPlayerName(participant2.player2)

            }
            else  if (participant2 is Team) {
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv), match, participant2.player1)
                applyScheduledMatchPlayerView(findViewById<AvatarWidget>(R.id.doubles_player4AvatarIv), match, participant2.player2)

                findViewById<TextView>(R.id.name2).text = getPlayerName(participant2.player1) + "\n& " + getPlayerName(participant2.player2)
            }

        }
        else {
            findViewById<View>(R.id.doubles_layout).visibility = View.GONE
            findViewById<View>(R.id.singles_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.name1).maxLines = 1
            findViewById<TextView>(R.id.name2).maxLines = 1

            // The cast throws ClassCastException if a non-DOUBLE match carries a participant that
            // is not a SingleParticipant.
            val player1 = (match.participant1 as SingleParticipant).player
            applyPlayerViewLocally(
                findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv),
                findViewById<TextView>(R.id.name1),
                player1,
                match.meta.sport,
                listener
            )
            findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv).bringToFront()

            val player2 = (match.participant2 as SingleParticipant).player
            applyPlayerViewLocally(
                findViewById<AvatarWidget>(R.id.singlesplayer2AvatarIv),
                findViewById<TextView>(R.id.name2),
                player2,
                match.meta.sport,
                listener
            )

            // Names are written after the avatars because applyPlayerViewLocally never sets text.
            findViewById<TextView>(R.id.name1).text = getPlayerName(player1)
            findViewById<TextView>(R.id.name2).text = getPlayerName(player2)
        }
    }

    /**
     * All three fields come from the same start date-time. With the usual pattern letters, a start
     * of 5 March at 09:07 gives "05", a locale-dependent short month and "9:07" (no leading zero
     * on the hour).
     */
    fun setDate(match: IMatch) {
        val day = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val month = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")

        findViewById<TextView>(R.id.day).text = day
        findViewById<TextView>(R.id.month).text = month
        findViewById<TextView>(R.id.time).text = time
    }

    fun setMatchType(match: IMatch) {

    }
}
