/*
 * Shows one match as a single RecyclerView row whose layout is picked from the item's
 * MatchInfoType. getItemViewType turns the type into its ordinal, onCreateViewHolder maps that
 * ordinal back to a holder, and onBindViewHolder hands the holder the match and the current
 * listener. setMatchItem replaces the whole list with one item.
 */
package com.quadevik.presentation.feature.match.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.MatchAdapter
import com.quadevik.presentation.core.adapters.MatchAdapter.DoubleScheduledViewHolder
import com.quadevik.presentation.core.adapters.MatchAdapter.MatchInviteViewHolder
import com.quadevik.presentation.core.adapters.MatchAdapter.MatchListener
import com.quadevik.presentation.core.adapters.MatchAdapter.MatchResultTeamsViewHolder
import com.quadevik.presentation.core.adapters.MatchAdapter.MatchResultViewHolder
import com.quadevik.presentation.core.adapters.MatchAdapter.MatchViewHolder
import com.quadevik.presentation.core.adapters.MatchAdapter.OutboxViewHolder
import com.quadevik.presentation.core.adapters.MatchAdapter.SingleScheduledViewHolder
import com.quadevik.presentation.widgets.match.closed.MatchResultTeamsWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultWidget
import com.quadevik.presentation.widgets.match.open.MatchInviteWidget
import com.quadevik.presentation.widgets.match.open.OutboxMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.DoubleScheduledMatchWidget
import com.quadevik.presentation.widgets.match.scheduled.SingleScheduledMatchWidget

class MatchItemAdapter : MatchAdapter<MatchInfoItem, RecyclerView.ViewHolder>() {

    private var listener: MatchListener? = null

    /**
     * Set in the constructor so the inherited flag is already in place before any holder is bound.
     */
    init {
        buttonsHidden = true
    }

    /**
     * The listener is read only at bind time and nothing is rebound here, so rows already bound
     * keep the old listener until they are bound again.
     */
    fun setListener(listener: MatchListener?) {
        this.listener = listener
    }

    /**
     * This and onCreateViewHolder both use the ordinal, so reordering MatchInfoType is harmless. A
     * new entry, however, needs a branch there or it throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MatchViewHolder holders are bound; any other holder passes through untouched.
        when (holder) {
            is MatchViewHolder -> holder.bind(getItem(position).match, listener)
        }
    }

    /**
     * Open and scheduled rows inflate a layout and cast its root to the widget the holder expects,
     * so the root must be that widget class or a ClassCastException follows. Passing false leaves
     * attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        MatchInfoType.MATCH_OUTBOX.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_agenda_match_outbox,
                parent,
                false
            )

            OutboxViewHolder(view as OutboxMatchWidget)
        }

        MatchInfoType.MATCH_INBOX.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_agenda_match_invite,
                parent,
                false
            )

            MatchInviteViewHolder(view as MatchInviteWidget)
        }

        MatchInfoType.MATCH_SCHEDULED_SINGLE.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_agenda_match_sheduled_single,
                parent,
                false
            )

            SingleScheduledViewHolder(view as SingleScheduledMatchWidget)
        }

        MatchInfoType.MATCH_SCHEDULED_DOUBLE.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_agenda_match_sheduled_double,
                parent,
                false
            )

            DoubleScheduledViewHolder(view as DoubleScheduledMatchWidget)
        }

        // Closed rows build their widget in code from the parent's context. League and non-league
        // results share a holder and differ only in view type.
        MatchInfoType.MATCH_CLOSED_SINGLE.ordinal -> {
            MatchResultViewHolder(MatchResultWidget(parent.context))
        }

        MatchInfoType.MATCH_CLOSED_SINGLE_LEAGUE.ordinal -> {
            MatchResultViewHolder(MatchResultWidget(parent.context))
        }

        MatchInfoType.MATCH_CLOSED_DOUBLE.ordinal -> {
            MatchResultTeamsViewHolder(MatchResultTeamsWidget(parent.context))
        }

        MatchInfoType.MATCH_CLOSED_DOUBLE_LEAGUE.ordinal -> {
            MatchResultTeamsViewHolder(MatchResultTeamsWidget(parent.context))
        }

        else -> throw RuntimeException("$TAG: unknown viewType: $viewType")
    }

    /**
     * Afterwards the adapter holds exactly one item, and notifyDataSetChanged makes the list
     * redraw it even if its view type changed.
     */
    fun setMatchItem(matchItem: MatchInfoItem) {
        items.clear()
        items.add(matchItem)
        notifyDataSetChanged()
    }
}
