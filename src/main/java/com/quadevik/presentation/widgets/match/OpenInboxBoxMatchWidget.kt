/*
 * Binds an inbox card for an open or a scheduled match: it picks the singles or the doubles layout
 * from the match type, fills the avatar slots and the name label from the participants, and fills
 * the day, month and time fields from the start date. The open-match and scheduled-match binders
 * both go through applyPlayerViewLocally, which sets the avatar, ranking and click for each slot.
 * Assign listener before calling either binder, because each click handler keeps the listener it
 * was given when it was bound.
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
import com.quadevik.presentation.R
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.AvatarWidget
import kotlinx.android.synthetic.main.home_open_match_layout.view.*

class OpenInboxBoxMatchWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

    // Passed into each avatar click handler at bind time. Setting it after a bind does not change
    // clicks that are already bound, so assign it first.
    var listener: MyMatchListener? = null

    init {
        // Inflates the card layout into this view. The doubles_layout, singles_layout, avatar,
        // name and date views that the binders use are read from this layout.
        View.inflate(context, R.layout.home_open_match_layout, this)
    }

    // Slots are filled in order from match.accepted. With two or more accepted entries in doubles,
    // both avatars are shown. With one entry, the second slot shows the invited state. With none,
    // both slots do. The label always shows only the first accepted player, so accepted [A, B]
    // gives "A", and an empty list gives "".
    fun applyOpenMatchView(match: OpenMatch) {
        // This local shadows the name view, so this.name is used below to reach the TextView.
        var name = ""
        if (match.meta.type === MatchType.DOUBLE) {
            doubles_layout.visibility = View.VISIBLE
            singles_layout.visibility = View.GONE
            if (match.accepted.isNotEmpty()) {
                if (match.accepted.size > 1) {
                    applyPlayerViewLocally(doubles_player1AvatarIv,
                        this.name,
                        match.accepted[0] as IPlayer,
                        match.meta.sport,
                        listener)
                    applyPlayerViewLocally(doubles_player2AvatarIv,
                        this.name,
                        match.accepted[1] as IPlayer,
                        match.meta.sport,
                        listener)
                } else {
                    applyPlayerViewLocally(doubles_player1AvatarIv,
                        this.name,
                        match.accepted[0] as IPlayer,
                        match.meta.sport,
                        listener)
                    setInvitedState(doubles_player2AvatarIv, this.name)
                }
                name = (match.accepted[0] as IPlayer).name()
            } else {
                setInvitedState(doubles_player1AvatarIv, this.name)
                setInvitedState(doubles_player2AvatarIv, this.name)
            }
        } else {
            doubles_layout.visibility = View.GONE
            singles_layout.visibility = View.VISIBLE
            if (match.accepted.isNotEmpty()) {
                applyPlayerViewLocally(player1AvatarIv,
                    this.name,
                    match.accepted[0] as IPlayer,
                    match.meta.sport,
                    listener)
                name = (match.accepted[0] as IPlayer).name()
            } else {
                setInvitedState(player1AvatarIv, this.name)
            }
        }
        this.name.text = name
    }

    // The same start date is formatted three times, once for each pattern, so the three labels
    // always come from one instant.
    fun setDate(match: IMatch) {
        val day =
            DateUtils2.Formatter.format(match.date().startDateTime, "dd")
        val month =
            DateUtils2.Formatter.format(match.date().startDateTime, "MMM")
        val time =
            DateUtils2.Formatter.format(match.date().startDateTime, "H:mm")
        this.day.text = day
        this.month.text = month
        this.time.text = time
    }

    fun applyScheduledMatchView(match: ScheduledMatch) {
        if (match.meta.type === MatchType.DOUBLE) {
            doubles_layout.visibility = View.VISIBLE
            singles_layout.visibility = View.GONE
            // This when has no else branch. A participant that is neither a DoubleParticipant nor
            // a Team leaves the avatars and the label as they were.
            when (val participant2 = match.participant2) {
                is DoubleParticipant -> {
                    applyParticipant2View(match, participant2.player1, participant2.player2)
                    name.text = participant2.player1?.name() + " & " + participant2.player2?.name()
                }
                is Team -> {
                    applyParticipant2View(match, participant2.player1, participant2.player2)
                    name.text = participant2.player1?.name() + " & " + participant2.player2?.name()
                }
            }
        } else {
            doubles_layout.visibility = View.GONE
            singles_layout.visibility = View.VISIBLE
            // The cast throws if a non-double match has a second participant that is not a
            // SingleParticipant.
            val player = (match.participant2 as SingleParticipant).player
            applyPlayerViewLocally(player1AvatarIv,
                name,
                player,
                match.meta.sport,
                listener)
            name.text = player?.name()
        }
    }

    // Binds the doubles avatars only. The caller sets the combined name label afterwards.
    private fun applyParticipant2View(
        match: ScheduledMatch, player1: IPlayer?, player2: IPlayer?
    ) {
        applyPlayerViewLocally(doubles_player1AvatarIv,
            name,
            player1,
            match.meta.sport,
            listener)
        applyPlayerViewLocally(doubles_player2AvatarIv,
            name,
            player2,
            match.meta.sport,
            listener)
    }

    private fun applyPlayerViewLocally(
        playerAw: AvatarWidget,
        playerNameTv: TextView,
        player: IPlayer?,
        sportType: SportType?,
        listener: MatchWidget.MatchListener?
    ) {
        // A present player gets an anonymous or a real avatar, depending on isAnonymous. A click
        // on it reports that player to the listener.
        if (player != null) {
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
            // An empty slot is reset: the ranking is cleared, the avatar is set with no player,
            // and any click is removed. Without this reset, a reused card could still open the
            // player from an earlier bind.
            playerAw.setPlayerRanking(null, null)
            playerAw.setPlayer(player, sportType?.id())
            playerAw.clearClick()
        }
    }

    // Marks an unfilled slot with the generic avatar and clears its click. The ranking is not
    // touched here.
    private fun setInvitedState(playerAw: AvatarWidget, playerNameTv: TextView) {
        playerAw.setImageResource(R.drawable.ic_avatar)
        playerAw.clearClick()
    }

    // Extends the base match listener with league, date-change and score callbacks. Because it is
    // a MatchListener, listener can be passed straight to applyPlayerViewLocally.
    interface MyMatchListener : MatchWidget.MatchListener {
        fun onMatchLeagueClick(match: IMatch)
        fun onMatchChangeDateClick(match: ScheduledMatch)
        fun onMatchAddScoreClick(match: ScheduledMatch)
    }
}
