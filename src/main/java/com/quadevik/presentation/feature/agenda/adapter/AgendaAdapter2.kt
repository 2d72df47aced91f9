/*
 * Shows agenda entries in a RecyclerView as one of four row kinds: a create-game row, an open
 * match, a scheduled match, or a scheduled match that has not started yet. getItemViewType picks
 * the kind for each item, and onCreateViewHolder inflates the matching widget layout and wraps it
 * in a holder. onBindViewHolder then lets that holder fill the widget and wire clicks to the
 * listener. updateItems swaps in a new list and animates the difference through DiffUtil.
 */
package com.quadevik.presentation.feature.agenda.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.widgets.match.HomeOpenOutBoxMatchWidget
import com.quadevik.presentation.widgets.match.HomeScheduledFutureMatchWidget
import com.quadevik.presentation.widgets.match.HomeScheduledMatchWidget

class AgendaAdapter2 : BaseAdapter<AgendaItem, RecyclerView.ViewHolder>() {

    interface AgendaItemClickListener {
        fun onMatchClicked(match: IMatch)
        fun onCreateGameClicked()
    }

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each must
     * stay distinct so the two methods agree.
     */
    private val typeOpenMatch = 1
    private val typeScheduledMatch = 2
    private val typeFutureMatch = 3
    private val typeCreateGame = 4

    private var clickListener: AgendaItemClickListener? = null

    /**
     * The listener is captured by each row's click lambda when that row is bound, so a listener
     * set later only reaches rows that are bound again afterwards.
     */
    fun setClickListener(listener: AgendaItemClickListener?) {
        clickListener = listener
    }

    /**
     * Checks run in order, so a create-new-game item wins whatever its match is, and a null or
     * non-scheduled match falls through to the open kind. A ScheduledMatch whose start is one hour
     * ahead yields 3; the same item yields 2 once the device clock passes its start and the row is
     * laid out again.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val match = item.match
        return when {
            item.type == AgendaItemType.CREATE_NEW_GAME -> {
                typeCreateGame
            }
            match is ScheduledMatch && (match.date.startDateTime.dateTimeMs > System.currentTimeMillis()) -> {
                typeFutureMatch
            }
            match is ScheduledMatch -> {
                typeScheduledMatch
            }
            else -> {
                typeOpenMatch
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is an AgendaViewHolder, so this check only
        // filters holders of other origins.
        if (holder is AgendaViewHolder) {
            holder.bind(getItem(position), clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            typeOpenMatch -> {
                // The cast requires the layout's root view to be this widget class; a different
                // root throws ClassCastException while the row is being created.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_open_match_layout_widget, parent, false) as HomeOpenOutBoxMatchWidget

                OpenMatchViewHolder(view)
            }
            typeFutureMatch -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_scheduled_future_match_layout_widget, parent, false) as HomeScheduledFutureMatchWidget
                FutureMatchViewHolder(view)
            }
            typeScheduledMatch -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_scheduled_match_layout_widget, parent, false) as HomeScheduledMatchWidget
                ScheduledMatchViewHolder(view)
            }
            typeCreateGame -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.create_game_layout, parent, false)
                CreateGameViewHolder(view)
            }
            else -> throw RuntimeException("$TAG: unknown viewType: $viewType")
        }
    }

    fun updateItems(agendaItems: List<AgendaItem>) {
        // The diff runs before the clear, because the callback reads the same items list that the
        // next two lines overwrite.
        val diffResult = DiffUtil.calculateDiff(AgendaDiffCallback2(items, agendaItems))
        items.clear()
        items.addAll(agendaItems)
        // Dispatching after the swap makes the inserts, removals and moves it reports match the
        // new contents.
        diffResult.dispatchUpdatesTo(this)
    }

    abstract class AgendaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: AgendaItem, listener: AgendaItemClickListener?)
    }

    class OpenMatchViewHolder(itemView: HomeOpenOutBoxMatchWidget) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaItemClickListener?) {
            // A null match leaves the row unbound. The OpenMatch cast relies on getItemViewType
            // routing only non-scheduled matches here.
            item.match?.let { match ->
                (itemView as HomeOpenOutBoxMatchWidget).setDate(match)
                (itemView as HomeOpenOutBoxMatchWidget).applyOpenMatchView(match as OpenMatch)
                (itemView as HomeOpenOutBoxMatchWidget).setMatchType(match)
                itemView.setOnClickListener { listener?.onMatchClicked(match) }
            }
        }
    }

    class ScheduledMatchViewHolder(itemView: HomeScheduledMatchWidget) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaItemClickListener?) {
            item.match?.let { match ->
                (itemView as HomeScheduledMatchWidget).setDate(match)
                (itemView as HomeScheduledMatchWidget).applyScheduledMatchView(match as ScheduledMatch)
                (itemView as HomeScheduledMatchWidget).setMatchType(match)
                itemView.setOnClickListener { listener?.onMatchClicked(match) }
            }
        }
    }

    class FutureMatchViewHolder(itemView: HomeScheduledFutureMatchWidget) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaItemClickListener?) {
            item.match?.let { match ->
                (itemView as HomeScheduledFutureMatchWidget).setDate(match)
                (itemView as HomeScheduledFutureMatchWidget).setLeague(match as ScheduledMatch)
                (itemView as HomeScheduledFutureMatchWidget).applyScheduledMatchView(match as ScheduledMatch)
                (itemView as HomeScheduledFutureMatchWidget).setMatchType(match)
                itemView.setOnClickListener { listener?.onMatchClicked(match) }
            }
        }
    }

    /**
     * Binds no item data: the row only forwards taps to onCreateGameClicked.
     */
    class CreateGameViewHolder(itemView: View) : AgendaViewHolder(itemView) {
        override fun bind(item: AgendaItem, listener: AgendaItemClickListener?) {
            itemView.setOnClickListener { listener?.onCreateGameClicked() }
        }
    }

}
