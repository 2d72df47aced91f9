/*
 * Shows agenda rows in a RecyclerView, where each AgendaItem's type picks the row layout and
 * holder. The type's enum ordinal is the view type: getItemViewType returns it, and
 * onCreateViewHolder maps it back to an inflated widget and holder. Binding passes each holder its
 * item and the current AgendaListener, and the holder wires widget or click callbacks that forward
 * to that listener. updateItems replaces the backing list and lets DiffUtil send the row
 * notifications.
 */
package com.quadevik.presentation.feature.agenda.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.widgets.match.OpenInboxBoxMatchWidget
import com.quadevik.presentation.widgets.match.open.OutboxMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.DoubleScheduledMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.ScheduledMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.SingleScheduledMatchWidget

class AgendaAdapter : BaseAdapter<AgendaItem, RecyclerView.ViewHolder>() {

    /**
     * Receives every user action from the rows; with a null listener the actions do nothing,
     * because each forwarder uses a safe call.
     */
    interface AgendaListener {
        fun onMatchLeagueClick(match: IMatch)
        fun onMatchClick(match: IMatch)
        fun onMatchAddScoreClick(match: ScheduledMatch)
        fun onMatchChangeDateClick(match: ScheduledMatch)
        fun onMatchChatClick(match: IMatch)
        fun onMatchEditClick(match: OpenMatch)
        fun onMatchPlayerClick(player: IPlayer)
        fun onMatchCancelClick(match: OpenMatch)
        fun onCreateGameClick()
        fun onMatchAcceptClick(match: OpenMatch)
        fun onMatchRejectClick(match: OpenMatch)
    }

    /**
     * Read only at bind time; bound rows keep the listener they were given, so a change made
     * through setListener reaches a row only once it is bound again.
     */
    private var listener: AgendaListener? = null

    /**
     * Example: a MATCH_OUTBOX item yields 5, which onCreateViewHolder matches against the same
     * ordinal, so reordering the enum keeps both sides in step.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    /**
     * Each subclass casts itemView back to the concrete widget it was created with.
     */
    abstract class AgendaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: AgendaItem, listener: AgendaListener?)
    }

    /**
     * Every holder made by onCreateViewHolder is an AgendaViewHolder, so the safe cast only skips
     * foreign holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AgendaViewHolder)?.bind(getItem(position), listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates without attaching, because RecyclerView attaches the row itself; each later
        // cast needs the layout's root to be that widget type, or it throws ClassCastException.
        val inflater =
            { layout: Int -> LayoutInflater.from(parent.context).inflate(layout, parent, false) }
        return when (viewType) {
            AgendaItemType.LABEL.ordinal -> LabelViewHolder(inflater(R.layout.item_agenda_label) as TextView)
            AgendaItemType.MATCH_SCHEDULED_SINGLE.ordinal -> SingleScheduledViewHolder(
                inflater(R.layout.item_agenda_match_sheduled_single) as SingleScheduledMatchWidget
            )
            AgendaItemType.MATCH_SCHEDULED_DOUBLE.ordinal -> DoubleScheduledViewHolder(
                inflater(R.layout.item_agenda_match_sheduled_double) as DoubleScheduledMatchWidget
            )
            AgendaItemType.MATCH_OUTBOX.ordinal -> OutboxViewHolder(
                inflater(R.layout.item_agenda_match_outbox) as OutboxMatchWidget
            )
            AgendaItemType.MATCH_INBOX.ordinal -> InboxViewHolder(
                inflater(R.layout.item_agenda_match_invite_new) as OpenInboxBoxMatchWidget
            )
            AgendaItemType.CREATE_NEW_GAME.ordinal -> CreateGameViewHolder(inflater(R.layout.create_game_layout))
            else -> {
                // Reached by PREVIEW (ordinal 1) and any type without a branch, so such items
                // cannot be shown.
                throw RuntimeException("$TAG: unknown viewType: $viewType")
            }
        }
    }

    fun setListener(listener: AgendaListener?) {
        this.listener = listener
    }

    fun updateItems(agendaItems: List<AgendaItem>) {
        // The diff reads the current items before they are replaced; both checks use equality, so
        // an edited item counts as a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(AgendaDiffCallback(items, agendaItems))

        items.clear()
        items.addAll(agendaItems)
        // Dispatched after the list holds the new items, so notified positions match the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    class LabelViewHolder(itemView: TextView) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaListener?) {
            (itemView as TextView).text = item.label
        }
    }

    /**
     * Both scheduled layouts share this forwarder type, and a new one is made on every bind.
     */
    abstract class ScheduledMatchViewHolder(itemView: View) : AgendaViewHolder(itemView) {
        fun createListener(listener: AgendaListener?): ScheduledMatchWidget.ScheduledMatchListener =
            ScheduledMatchForwarder(listener)
    }

    class SingleScheduledViewHolder(itemView: SingleScheduledMatchWidget) :
        ScheduledMatchViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaListener?) {
            // A null match leaves a recycled widget showing its previous data; a match that is not
            // a ScheduledMatch makes the cast throw.
            item.match?.run {
                (itemView as SingleScheduledMatchWidget).applyMatchView(this as ScheduledMatch)
                (itemView as SingleScheduledMatchWidget).listener = createListener(listener)
            }
        }
    }

    class DoubleScheduledViewHolder(itemView: DoubleScheduledMatchWidget) :
        ScheduledMatchViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaListener?) {
            item.match?.run {
                (itemView as DoubleScheduledMatchWidget).applyMatchView(this as ScheduledMatch)
                (itemView as DoubleScheduledMatchWidget).listener = createListener(listener)
            }
        }
    }

    class OutboxViewHolder(itemView: OutboxMatchWidget) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaListener?) {
            // Same null rule, but the match must be an OpenMatch; the listener forwards only five
            // outbox actions.
            item.match?.run {
                (itemView as OutboxMatchWidget).applyMatchView(this as OpenMatch)
                (itemView as OutboxMatchWidget).listener = object : OutboxMatchWidget.OutboxMatchListener {
                    override fun onMatchCancelClick(clickedMatch: OpenMatch) {
                        listener?.onMatchCancelClick(clickedMatch)
                    }

                    override fun onMatchChatClick(clickedMatch: IMatch) {
                        listener?.onMatchChatClick(clickedMatch)
                    }

                    override fun onMatchClick(clickedMatch: IMatch) {
                        listener?.onMatchClick(clickedMatch)
                    }

                    override fun onMatchEditClick(clickedMatch: OpenMatch) {
                        listener?.onMatchEditClick(clickedMatch)
                    }

                    override fun onMatchPlayerClick(player: IPlayer) {
                        listener?.onMatchPlayerClick(player)
                    }
                }
            }
        }
    }

    class CreateGameViewHolder(itemView: View) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaListener?) {
            // Replaced on each bind, so the row uses the listener current at binding.
            itemView.setOnClickListener(CreateGameClickListener(listener))
        }
    }

    class InboxViewHolder(itemView: OpenInboxBoxMatchWidget) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaListener?) {
            item.match?.run {
                (itemView as OpenInboxBoxMatchWidget).setDate(this)
                (itemView as OpenInboxBoxMatchWidget).applyOpenMatchView(this as OpenMatch)
                // A row tap opens editing, while the accept and reject buttons found inside the
                // widget get their own forwarders for the same match.
                itemView.setOnClickListener(InboxEditClickListener(this, this@InboxViewHolder, listener))
                itemView.findViewById<TextView>(R.id.btn_accept).setOnClickListener(InboxAcceptClickListener(this, this@InboxViewHolder, listener))
                itemView.findViewById<TextView>(R.id.btn_reject).setOnClickListener(InboxRejectClickListener(this, this@InboxViewHolder, listener))
            }
        }
    }

}
