/*
 * Turns matches into RecyclerView rows, with one view holder for each kind of scheduled, open or
 * closed match. Each holder's bind casts the item to its concrete match type, fills its widget and
 * installs a widget-specific listener. That listener forwards every click to the one MatchListener
 * passed in, so a single screen-level listener serves every row kind. The adapter-wide flags
 * chatAvailable and buttonsHidden are read only inside bind, so changing them affects only rows
 * bound afterwards.
 */
package com.quadevik.presentation.core.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.R
import com.quadevik.presentation.widgets.match.closed.MatchResultGlobalWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultTeamsWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultWidget
import com.quadevik.presentation.widgets.match.open.MatchInviteWidget
import com.quadevik.presentation.widgets.match.open.OutboxMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.DoubleScheduledMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.ScheduledMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.SingleScheduledMatchWidget

abstract class MatchAdapter<T, VH : RecyclerView.ViewHolder> : BaseAdapter<T, VH>() {
    /**
     * Read only by the two closed-result holders as one condition for showing the chat button.
     */
    var chatAvailable = false
    /**
     * When true, scheduled and open rows call hideButtons, and closed-result rows never show the
     * chat button.
     */
    var buttonsHidden = false

    abstract class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A null match leaves the view as it was. Scheduled and open holders cast with as, so a
         * match of the wrong kind throws. Closed holders use as?, so they skip it instead.
         */
        abstract fun bind(match: IMatch?, listener: MatchListener?)

    }

    // Scheduled
    abstract class ScheduledViewHolder(itemView: View) : MatchViewHolder(itemView) {

        /**
         * A new forwarder is built on each bind, so a recycled widget reports clicks to the
         * listener from its latest bind.
         */
        fun createListener(listener: MatchListener?): ScheduledMatchWidget.ScheduledMatchListener {
            return ScheduledMatchForwarder(listener)
        }

        /**
         * A null listener makes every click a no-op. The league, add-score and change-date
         * callbacks reach MatchListener only through this forwarder.
         */
        class ScheduledMatchForwarder(private val listener: MatchListener?) : ScheduledMatchWidget.ScheduledMatchListener {
            override fun onMatchClick(match: IMatch) { listener?.onMatchClick(match) }
            override fun onMatchPlayerClick(player: IPlayer) { listener?.onMatchPlayerClick(player) }
            override fun onMatchLeagueClick(match: IMatch) { listener?.onMatchLeagueClick(match) }
            override fun onMatchAddScoreClick(match: ScheduledMatch) { listener?.onMatchAddScoreClick(match) }
            override fun onMatchChangeDateClick(match: ScheduledMatch) { listener?.onMatchChangeDateClick(match) }
            override fun onMatchChatClick(match: IMatch) { listener?.onMatchChatClick(match) }
        }

    }

    /**
     * Declared inner so that bind can read the adapter's buttonsHidden flag. The same holds for
     * the other inner holders.
     */
    inner class SingleScheduledViewHolder(itemView: SingleScheduledMatchWidget) : ScheduledViewHolder(itemView) {
        override fun bind(match: IMatch?, listener: MatchListener?) {
            match?.let {
                with(itemView as SingleScheduledMatchWidget) {
                    applyMatchView(it as ScheduledMatch)
                    // The listener is reassigned on every bind because views are recycled, and a
                    // stale listener would report clicks to an earlier screen's handler.
                    this.listener = createListener(listener)

                    if (buttonsHidden) {
                        hideButtons()
                    }
                }
            }
        }
    }

    /**
     * Same flow as the single variant, but with the widget for scheduled matches with two
     * participants per side.
     */
    inner class DoubleScheduledViewHolder(itemView: DoubleScheduledMatchWidget) : ScheduledViewHolder(itemView) {
        override fun bind(match: IMatch?, listener: MatchListener?) {
            match?.let {
                with(itemView as DoubleScheduledMatchWidget) {
                    applyMatchView(it as ScheduledMatch)
                    this.listener = createListener(listener)

                    if (buttonsHidden) {
                        hideButtons()
                    }
                }
            }
        }
    }

    // Open
    inner class OutboxViewHolder(itemView: OutboxMatchWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch?, listener: MatchListener?) {
            match?.let {
                with(itemView as OutboxMatchWidget) {
                    applyMatchView(it as OpenMatch)
                    // Inside this object, listener refers to the bind parameter, because a local
                    // name wins over the widget property that with brings into scope.
                    this.listener = object : OutboxMatchWidget.OutboxMatchListener {
                        override fun onMatchClick(match: IMatch) { listener?.onMatchClick(match) }
                        override fun onMatchPlayerClick(player: IPlayer) { listener?.onMatchPlayerClick(player) }
                        override fun onMatchEditClick(match: OpenMatch) { listener?.onMatchEditClick(match) }
                        override fun onMatchCancelClick(match: OpenMatch) { listener?.onMatchCancelClick(match) }
                        override fun onMatchChatClick(match: IMatch) { listener?.onMatchChatClick(match) }
                    }

                    if (buttonsHidden) {
                        hideButtons()
                    }
                }
            }
        }

    }

    /**
     * Like the outbox row, but it forwards accept and reject instead of edit and cancel.
     */
    inner class MatchInviteViewHolder(itemView: MatchInviteWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch?, listener: MatchListener?) {
            match?.let {
                with(itemView as MatchInviteWidget) {
                    applyMatchView(it as OpenMatch)
                    this.listener = object : MatchInviteWidget.MatchInviteListener {
                        override fun onMatchClick(match: IMatch) { listener?.onMatchClick(match) }
                        override fun onMatchPlayerClick(player: IPlayer) { listener?.onMatchPlayerClick(player) }
                        override fun onMatchAcceptClick(match: OpenMatch) { listener?.onMatchAcceptClick(match) }
                        override fun onMatchRejectClick(match: OpenMatch) { listener?.onMatchRejectClick(match) }
                        override fun onMatchChatClick(match: IMatch) { listener?.onMatchChatClick(match) }
                    }

                    if (buttonsHidden) {
                        hideButtons()
                    }
                }
            }
        }

    }

    // Closed
    inner class MatchResultViewHolder(private val resultWidget: MatchResultWidget) : MatchViewHolder(resultWidget) {

        /**
         * Corner radius and elevation come from dimension resources and are applied once when the
         * holder is created, not on each bind.
         */
        init {
            resultWidget.setRadius(itemView.context.resources.getDimensionPixelSize(R.dimen.match_card_corner_radius).toFloat())
            resultWidget.setCardElevation(itemView.context.resources.getDimensionPixelSize(R.dimen.match_card_elevation).toFloat())
        }

        override fun bind(match: IMatch?, listener: MatchListener?) {
            // Any match that is not a ClosedMatch gives null here, and the row is left unchanged.
            val result = match as? ClosedMatch

            result?.let {
                // Example: with buttonsHidden false, chatAvailable true and the current user in
                // participant2, the result is true. If buttonsHidden is true, it is false whatever
                // the other values are.
                resultWidget.showChatButton = !buttonsHidden && chatAvailable && (it.participant1.isCurrentUserParticipant() || it.participant2.isCurrentUserParticipant())
                resultWidget.applyMatchView(result)
                resultWidget.listener = object : MatchResultWidget.MatchResultListener {
                    override fun onMatchClick(match: IMatch) { listener?.onMatchClick(match) }
                    override fun onMatchPlayerClick(player: IPlayer) { listener?.onMatchPlayerClick(player) }
                    override fun onMatchChatClick(match: IMatch) { listener?.onMatchChatClick(match) }
                }
            }
        }
    }

    /**
     * Same as MatchResultViewHolder, but its listener also forwards team clicks to
     * onMatchTeamClick.
     */
    inner class MatchResultTeamsViewHolder(private val resultTeamsWidget: MatchResultTeamsWidget) : MatchViewHolder(resultTeamsWidget) {

        init {
            resultTeamsWidget.setRadius(itemView.context.resources.getDimensionPixelSize(R.dimen.match_card_corner_radius).toFloat())
            resultTeamsWidget.setCardElevation(itemView.context.resources.getDimensionPixelSize(R.dimen.match_card_elevation).toFloat())
        }

        override fun bind(match: IMatch?, listener: MatchListener?) {
            val result = match as? ClosedMatch

            result?.let {
                resultTeamsWidget.showChatButton = !buttonsHidden && chatAvailable && (it.participant1.isCurrentUserParticipant() || it.participant2.isCurrentUserParticipant())
                resultTeamsWidget.applyMatchView(result)
                resultTeamsWidget.listener = object : MatchResultTeamsWidget.MatchResultTeamsListener {
                    override fun onMatchClick(match: IMatch) { listener?.onMatchClick(match) }
                    override fun onMatchPlayerClick(player: IPlayer) { listener?.onMatchPlayerClick(player) }
                    override fun onMatchTeamClick(team: Team) { listener?.onMatchTeamClick(team) }
                    override fun onMatchChatClick(match: IMatch) { listener?.onMatchChatClick(match) }
                }
            }
        }
    }

    /**
     * Not inner, so it ignores buttonsHidden and chatAvailable. It reports a click on the whole
     * row rather than on widget parts.
     */
    class MatchResultGlobalViewHolder(itemView: MatchResultGlobalWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch?, listener: MatchListener?) {
            val result = match as? ClosedMatch

            result?.let {
                // A new click listener is set on each bind, so it holds the match currently shown
                // in this row.
                itemView.setOnClickListener(GlobalMatchClickListener(it, this, listener))
                (itemView as MatchResultGlobalWidget).applyMatchView(it)
            }
        }

        class GlobalMatchClickListener(private val match: ClosedMatch,
                                       holder: MatchResultGlobalViewHolder,
                                       private val listener: MatchListener?) : View.OnClickListener {

            /**
             * Reports through onMatchResultClick, the only callback this row uses.
             */
            override fun onClick(v: View?) {
                listener?.onMatchResultClick(match)
            }

        }
    }

    /**
     * Implementers must supply every method except onMatchTeamClick. That one defaults to doing
     * nothing, so screens without team-result rows can ignore it.
     */
    interface MatchListener {
        fun onMatchClick(match: IMatch)
        fun onMatchPlayerClick(player: IPlayer)
        fun onMatchLeagueClick(match: IMatch)
        /**
         * Called only from MatchResultTeamsViewHolder.
         */
        fun onMatchTeamClick(team: Team) {}

        /**
         * Edit and cancel come from outbox rows, and accept and reject come from invite rows.
         */
        fun onMatchEditClick(match: OpenMatch)
        fun onMatchCancelClick(match: OpenMatch)
        fun onMatchAcceptClick(match: OpenMatch)
        fun onMatchRejectClick(match: OpenMatch)
        /**
         * Both come only from scheduled rows through ScheduledMatchForwarder.
         */
        fun onMatchAddScoreClick(match: ScheduledMatch)
        fun onMatchChangeDateClick(match: ScheduledMatch)

        /**
         * Can come from scheduled, open and closed-result rows, but closed rows show the button
         * only when the chatAvailable condition holds.
         */
        fun onMatchChatClick(match: IMatch)

        fun onMatchResultClick(match: ClosedMatch)
    }

}
