/*
 * Shows closed matches in a RecyclerView. Each match gets one of four view-type IDs, based on
 * whether it has a league and whether it is a double, yet every type inflates the same global
 * widget layout into the same holder class. Rows are bound through MatchViewHolder together with
 * the current click listener. New lists arrive through setData, which diffs them against the
 * current items and dispatches granular change notifications rather than a full refresh.
 */
package com.quadevik.presentation.feature.main.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.MatchAdapter
import com.quadevik.presentation.core.diffutil.ClosedMatchDiffCallback
import com.quadevik.presentation.widgets.match.closed.MatchResultGlobalWidget

class MatchResultsAdapter : MatchAdapter<ClosedMatch, RecyclerView.ViewHolder>() {

    init {
        // Set in the initializer, so the flag already holds before any row is bound.
        this.chatAvailable = true
    }

    /**
     * Nullable, and read only at bind time, so a new listener reaches only rows bound after it is
     * set.
     */
    private var clickListener: MatchListener? = null

    fun setOnMatchClickListener(listener: MatchListener?) {
        clickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The cast assumes every item is a ClosedMatch; the meta type and league fields used below
        // come from it.
        val match: ClosedMatch = this.getItem(position) as ClosedMatch
        return if (match.league != null) {
            // Example: a match with a league and type DOUBLE gets 6, and one without a league and
            // of any other type gets 5. Distinct IDs keep recycled views in separate pools per
            // kind even though the layouts match.
            if (match.meta.type == MatchType.DOUBLE) MATCH_RESULT_LEAGUE_DOUBLE_WIDGET else MATCH_RESULT_LEAGUE_SINGLE_WIDGET
        } else {
            if (match.meta.type == MatchType.DOUBLE) MATCH_RESULT_DOUBLE_WIDGET else MATCH_RESULT_SINGLE_WIDGET
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not MatchViewHolder are left unbound.
        if (holder is MatchViewHolder) {
            val match: IMatch = this.getItem(position)
            holder.bind(match, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All four branches build an identical holder; only the view-type ID that led here
        // differs. An unrecognised ID throws a RuntimeException.
        return when (viewType) {
            MATCH_RESULT_SINGLE_WIDGET -> {
                val matchResultWidget: MatchResultGlobalWidget = LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.activity_global_widget,
                    parent,
                    false
                ) as MatchResultGlobalWidget
                MatchResultGlobalViewHolder(matchResultWidget)
            }
            MATCH_RESULT_LEAGUE_SINGLE_WIDGET -> {
                val matchResultWidget: MatchResultGlobalWidget = LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.activity_global_widget,
                    parent,
                    false
                ) as MatchResultGlobalWidget
                MatchResultGlobalViewHolder(matchResultWidget)
            }
            MATCH_RESULT_DOUBLE_WIDGET -> {
                val matchResultWidget: MatchResultGlobalWidget = LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.activity_global_widget,
                    parent,
                    false
                ) as MatchResultGlobalWidget
                MatchResultGlobalViewHolder(matchResultWidget)
            }
            MATCH_RESULT_LEAGUE_DOUBLE_WIDGET -> {
                val matchResultWidget: MatchResultGlobalWidget = LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.activity_global_widget,
                    parent,
                    false
                ) as MatchResultGlobalWidget
                MatchResultGlobalViewHolder(matchResultWidget)
            }
            else -> throw RuntimeException("MatchResultsAdapter: unknown viewType: $viewType")
        }
    }

    override fun setData(data: List<ClosedMatch>) {
        // The diff must run while items still holds the old list; clearing first would compare
        // against an empty list and report every row as inserted.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            ClosedMatchDiffCallback(items, data)
        )

        items.clear()
        items.addAll(data)

        // Notifications are dispatched only after items holds the new data, so item counts and
        // positions read during the update already match the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        private const val MATCH_RESULT_SINGLE_WIDGET: Int = 5
        private const val MATCH_RESULT_DOUBLE_WIDGET: Int = 7
        private const val MATCH_RESULT_LEAGUE_SINGLE_WIDGET: Int = 4
        private const val MATCH_RESULT_LEAGUE_DOUBLE_WIDGET: Int = 6
    }

}
