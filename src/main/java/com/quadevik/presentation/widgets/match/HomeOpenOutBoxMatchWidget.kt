/*
 * Renders an upcoming match card from home_open_match_layout, switching between a doubles and a
 * singles avatar layout by match type. Callers bind an OpenMatch through applyOpenMatchView or a
 * ScheduledMatch through applyScheduledMatchView, and can call setDate for the day, month and time
 * labels. Every shown player goes through applyPlayerViewLocally, which picks an anonymous or real
 * avatar and wires its click to the listener, while empty slots get a placeholder avatar from
 * setInvitedState. All slots share the one TextView found by R.id.name, and each binding method
 * writes that label last.
 */
package com.quadevik.presentation.widgets.match

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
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

/**
 * Widget that handles visualization of upcoming match in Home and OutBox screens
 */

class HomeOpenOutBoxMatchWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MatchWidget(context, attrs, defStyleAttr) {

    /**
     * Set this before binding a match: click handlers capture the listener value at bind time, so
     * a later assignment only takes effect on the next bind. While it is null, avatar clicks do
     * nothing.
     */
    var listener: MyMatchListener? = null


    /**
     * Inflating into this view makes the doubles, singles, name and date views reachable through
     * findViewById for all later calls.
     */
    init {
        inflate(context, R.layout.home_open_match_layout, this)
    }

    /**
     * Fills both doubles avatars from two players, either of which may be null, and leaves the
     * name label to the caller.
     */
    private fun applyParticipant2View(match: ScheduledMatch, player1: IPlayer?, player2: IPlayer?) {
        val player1Container = findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv)
        val player1NameTv = findViewById<TextView>(R.id.name)
        applyPlayerViewLocally(player1Container, player1NameTv, player1, match.meta.sport, listener)

        val player2Container = findViewById<AvatarWidget>(R.id.doubles_player2AvatarIv)
        val player2NameTv = findViewById<TextView>(R.id.name)
        applyPlayerViewLocally(player2Container, player2NameTv, player2, match.meta.sport, listener)
    }

    /**
     * A non-null player gets a tappable avatar and a null player gets an empty, untappable one, so
     * rebinding a reused view clears any earlier player. The ranking is cleared on both paths.
     */
    private fun applyPlayerViewLocally(playerAw: AvatarWidget,
                                       playerNameTv: TextView, player: IPlayer?, sportType: SportType?, listener: MatchListener?) {
        if (player != null) {
            // Anonymous players get the sport-specific anonymous avatar instead of their own data.
            if (player.isAnonymous) {
                playerAw.setAnonymousUser(sportType?.id())
            } else {
                playerAw.setPlayer(player, sportType?.id())
            }

            playerAw.singleClickListener {
                listener?.onMatchPlayerClick(player)
            }
            playerAw.setPlayerRanking(null, null)
        } else {
            playerAw.setPlayerRanking(null, null)
            playerAw.setPlayer(player, sportType?.id())
            playerAw.clearClick()
        }
    }

    /**
     * Returns an empty string for null, the localized "you" label for the current user, and
     * otherwise the player's own name, so a doubles label may read " & B" when one side is
     * missing.
     */
    private fun getPlayerName(participant: IPlayer?): String {
        if (participant == null) {
            return ""
        } else {
            val playerName: String
            if (participant.isCurrentUser) {
                playerName = context.getString(R.string.label_you)
            } else {
                playerName = participant.name()
            }

            return playerName
        }
    }

    /**
     * Only the avatar image and its click change. The name label is left as it was.
     */
    private fun setInvitedState(playerAw: AvatarWidget, playerNameTv: TextView) {
        playerAw.setImageResource(R.drawable.ic_avatar)
        playerAw.clearClick()
    }

    /**
     * Slots are filled from accepted starting at index 1, so index 0 is never rendered by this
     * method.
     */
    fun applyOpenMatchView(match: OpenMatch) {
        if (match.meta.type == MatchType.DOUBLE) {
            findViewById<View>(R.id.doubles_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.singles_layout).visibility = View.GONE

            // With one entry or fewer, both doubles slots show the placeholder avatar.
            if (match.accepted.size > 1) {
                // Size 2 shows accepted[1] and a placeholder, size 3 shows accepted[1] and
                // accepted[2], and any larger size shows accepted[2] and accepted[3]. For example,
                // a list of 5 entries shows indices 2 and 3, and index 4 is not shown.
                when (match.accepted.size) {
                    2 -> {
                        // One player accepted
                        val player1NameTv = findViewById<TextView>(R.id.name)
                        applyPlayerViewLocally(
                                findViewById(R.id.doubles_player1AvatarIv),
                                player1NameTv,
                                match.accepted[1],
                                match.meta.sport,
                                listener
                        )

                        setInvitedState(findViewById(R.id.doubles_player2AvatarIv), findViewById(R.id.name))
                    }
                    3 -> {
                        // Two players accepted / invited
                        applyPlayerViewLocally(
                                findViewById(R.id.doubles_player1AvatarIv), findViewById<TextView>(R.id.name), match.accepted[1], match.meta.sport, listener
                        )

                        applyPlayerViewLocally(
                                findViewById(R.id.doubles_player2AvatarIv), findViewById<TextView>(R.id.name), match.accepted[2], match.meta.sport, listener
                        )
                    }
                    else -> {
                        // Three players accepted / invited
                        applyPlayerViewLocally(
                                findViewById(R.id.doubles_player1AvatarIv), findViewById<TextView>(R.id.name), match.accepted[2], match.meta.sport, listener
                        )

                        applyPlayerViewLocally(
                                findViewById(R.id.doubles_player2AvatarIv), findViewById<TextView>(R.id.name), match.accepted[3], match.meta.sport, listener
                        )
                    }
                }
            } else {
                // Does not have 2 players invited at the moment
                setInvitedState(findViewById(R.id.doubles_player1AvatarIv), findViewById(R.id.name))
                setInvitedState(findViewById(R.id.doubles_player2AvatarIv), findViewById(R.id.name))
            }
        } else {
            findViewById<View>(R.id.doubles_layout).visibility = View.GONE
            findViewById<View>(R.id.singles_layout).visibility = View.VISIBLE

            // Singles needs more than one entry, because accepted[1] is the only entry shown.
            if (match.accepted.size > 1) {
                val player1NameTv = findViewById<TextView>(R.id.name)
                applyPlayerViewLocally(
                        findViewById(R.id.player1AvatarIv),
                        player1NameTv,
                        match.accepted[1],
                        match.meta.sport,
                        listener
                )
            } else {
                setInvitedState(findViewById(R.id.player1AvatarIv), findViewById(R.id.name))
            }
        }

        // Runs after every branch, so the shared label always reads the pending text for an open
        // match.
        findViewById<TextView>(R.id.name)
                .text = context.getString(R.string.match_pending)
    }

    /**
     * Only participant2 is shown. For doubles it must be a DoubleParticipant or a Team, and any
     * other type leaves the avatars and the label as they were.
     */
    fun applyScheduledMatchView(match: ScheduledMatch) {
        if (match.meta.type == MatchType.DOUBLE) {
            findViewById<View>(R.id.doubles_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.singles_layout).visibility = View.GONE

            val participant2 = match.participant2

            if (participant2 is DoubleParticipant) {
                applyParticipant2View(match, participant2.player1, participant2.player2)

                // For example, the current user paired with a player named "Ana" gives the label
                // "You & Ana", with the "you" text taken from the string resource.
                findViewById<TextView>(R.id.name)
                        .text = getPlayerName(participant2.player1) + " & " + getPlayerName(participant2.player2)
            } else if (participant2 is Team) {
                applyParticipant2View(match, participant2.player1, participant2.player2)

                findViewById<TextView>(R.id.name)
                        .text = getPlayerName(participant2.player1) + " & " + getPlayerName(participant2.player2)
            }
        } else {
            findViewById<View>(R.id.doubles_layout).visibility = View.GONE
            findViewById<View>(R.id.singles_layout).visibility = View.VISIBLE

            // Singles requires participant2 to be a SingleParticipant, and anything else makes
            // this cast throw a ClassCastException.
            val participant2 = match.participant2 as SingleParticipant
            val player1 = participant2.player

            val player1AvatarWidget = findViewById<AvatarWidget>(R.id.player1AvatarIv)
            val player1NameTv = findViewById<TextView>(R.id.name)
            applyPlayerViewLocally(
                    player1AvatarWidget, player1NameTv, player1, match.meta.sport, listener
            )

            findViewById<TextView>(R.id.name)
                    .text = getPlayerName(player1)
        }
    }

    fun setMatchType(match: IMatch) {
    }

    /**
     * Formats the same start date-time three times with different patterns, so the day, month and
     * time labels always agree.
     */
    fun setDate(match: IMatch) {
        val dayOfMonth = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val month = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")

        findViewById<TextView>(R.id.day).text = dayOfMonth
        findViewById<TextView>(R.id.month).text = month
        findViewById<TextView>(R.id.time).text = time
    }

    /**
     * Adds score, date-change and league callbacks to MatchListener. This widget itself only
     * invokes onMatchPlayerClick.
     */
    interface MyMatchListener : MatchListener {
        fun onMatchAddScoreClick(match: ScheduledMatch)
        fun onMatchChangeDateClick(match: ScheduledMatch)
        fun onMatchLeagueClick(match: IMatch)
    }
}
