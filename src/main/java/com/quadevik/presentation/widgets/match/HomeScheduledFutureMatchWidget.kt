/*
 * Renders an upcoming scheduled match as a home-screen card. Initialization inflates the layout,
 * after which applyScheduledMatchView binds the avatars and name, setDate fills the day, month and
 * time fields, and setLeague shows or hides the competition and club labels. For doubles it binds
 * two avatars of one side; for singles it binds one avatar for the opponent. Avatar click handlers
 * capture the listener value at bind time, so set listener before binding.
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
import kotlinx.android.synthetic.main.home_scheduled_future_match_layout.view.*

class HomeScheduledFutureMatchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    MatchWidget(context, attrs, defStyleAttr) {
    // Read when a match is bound, not when an avatar is clicked, so changing it later needs a
    // rebind.
    var listener: MyMatchListener? = null

    init {
        // Attaches the layout's children to this view, which the synthetic references such as
        // name, day and doubles_layout resolve against.
        inflate(context, R.layout.home_scheduled_future_match_layout, this)
    }

    // Binds the doubles avatars in order, player1 to doubles_player1AvatarIv and player2 to
    // doubles_player2AvatarIv, both with the match's sport.
    private fun applyParticipant2View(
        match: ScheduledMatch,
        player1: IPlayer?,
        player2: IPlayer?
    ) {
        val player1Aw = doubles_player1AvatarIv
        val player1NameTv = name
        applyPlayerViewLocally(player1Aw, player1NameTv, player1, match.meta.sport, listener)

        val player2Aw = doubles_player2AvatarIv
        val player2NameTv = name
        applyPlayerViewLocally(player2Aw, player2NameTv, player2, match.meta.sport, listener)
    }

    // Ranking is cleared in both branches. For a null player the avatar is reset and its click
    // removed, so a handler from an earlier binding does not stay on an empty slot.
    private fun applyPlayerViewLocally(
        playerAw: AvatarWidget,
        playerNameTv: TextView,
        player: IPlayer?,
        sportType: SportType?,
        listener: MatchListener?
    ) {
        if (player != null) {
            if (player.isAnonymous) {
                playerAw.setAnonymousUser(sportType?.id())
            } else {
                playerAw.setPlayer(player, sportType?.id())
            }

            // The lambda captures this player and the listener argument, so clicks report the
            // player bound here.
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

    // Null gives an empty string, the current user gives the label_you string, and anyone else
    // gives name().
    private fun getPlayerName(participant: IPlayer?): String {
        return if(participant == null) ""
        else if (participant.isCurrentUser) {
            context.getString(R.string.label_you)
        } else {
            participant.name()
        }
    }

    private fun setInvitedState(playerAw: AvatarWidget, playerNameTv: TextView) {
        playerAw.setImageResource(R.drawable.ic_avatar)
    }

    fun applyScheduledMatchView(match: ScheduledMatch) {
        if (match.meta.type == MatchType.DOUBLE) {
            doubles_layout.visibility = View.VISIBLE
            singles_layout.visibility = View.GONE
            name.maxLines = 2
            // If participant2 contains the current user, participant1 is shown; otherwise
            // participant2 is shown, including when neither side contains the user.
            val participant = if (match.participant2.isCurrentUserParticipant())
                match.participant1
            else
                match.participant2
            // Only DoubleParticipant and Team are bound; any other type leaves the avatars and
            // name from the previous binding.
            if(participant is DoubleParticipant){
                applyParticipant2View(match, participant.player1, participant.player2)
                // Produces two lines such as "X" and "& You", matching maxLines of 2.
                name.text = "${getPlayerName(participant.player1)}\n& ${getPlayerName(participant.player2)}"
            }else if(participant is Team){
                applyParticipant2View(match, participant.player1, participant.player2)
                name.text = "${getPlayerName(participant.player1)}\n& ${getPlayerName(participant.player2)}"
            }
        } else {
            singles_layout.visibility = View.VISIBLE
            doubles_layout.visibility = View.GONE
            name.maxLines = 1
            // Both casts require SingleParticipant in non-double matches, and the later player2!!
            // throws if player2 is null.
            val player2 = (match.participant2 as SingleParticipant).player
            val player1 = (match.participant1 as SingleParticipant).player
            // Show the opponent rather than the current user
            val player = if (player2!!.isCurrentUser) player1 else player2
            val playerAw = player1AvatarIv
            val player1NameTv = name
            applyPlayerViewLocally(playerAw, player1NameTv, player, match.meta.sport, listener)
            name.text = getPlayerName(player)
        }
    }

    // Each field formats the same start time with its own pattern: "dd" pads the day to two
    // digits, such as 03, and "H:mm" leaves the hour unpadded, so 9:05 stays 9:05.
    fun setDate(match: IMatch) {
        val day = DateUtils2.formatter.format(match.date().startDateTime, "dd")
        val month = DateUtils2.formatter.format(match.date().startDateTime, "MMM")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "H:mm")
        this.day.text = day
        this.month.text = month
        this.time.text = time
    }

    // The club label appears only when a league exists and the match has exactly one club; no
    // clubs or several clubs hide it.
    fun setLeague(item: ScheduledMatch) {
        if (item.league != null) {
            competition_name.visibility = View.VISIBLE
            competition_name.text = item.league?.leagueName
            if (item.meta.clubs.isNullOrEmpty()) {
                club_name.visibility = View.GONE
            } else if (item.meta.clubs!!.size > 1) {
                club_name.visibility = View.GONE
            } else {
                club_name.visibility = View.VISIBLE
                club_name.text = item.meta.clubs?.get(0)?.name
            }
        } else {
            competition_name.visibility = View.GONE
            club_name.visibility = View.GONE
        }
    }

    fun setMatchType(match: IMatch) {
    }

    // Adds callbacks for adding a score, changing the date and opening a league; this widget
    // itself invokes only onMatchPlayerClick.
    interface MyMatchListener : MatchListener {
        fun onMatchAddScoreClick(match: ScheduledMatch)

        fun onMatchChangeDateClick(match: ScheduledMatch?)

        fun onMatchLeagueClick(match: IMatch)
    }
}
