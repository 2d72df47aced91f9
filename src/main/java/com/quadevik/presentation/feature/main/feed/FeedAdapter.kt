/*
 * Shows closed matches in a RecyclerView, with one row widget for each kind of result.
 * getItemViewType maps each match's result type to a small int id, and onCreateViewHolder inflates
 * the matching widget layout for that id. onBindViewHolder passes the item and the current click
 * listener to MatchViewHolder.bind, which attaches a click handler and lets the widget draw the
 * match. updateItems only appends matches not already held, while updateItem and indexOfMatch
 * replace a single entry in place.
 */
package com.quadevik.presentation.feature.main.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.ClosedMatchResultType
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.ClosedMatchDiffCallback
import com.quadevik.presentation.widgets.match.closed.MatchResultForfeitWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultFriendlyWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultGlobalWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultLostWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultWonWidget

class FeedAdapter : BaseAdapter<ClosedMatch, RecyclerView.ViewHolder>() {

    /**
     * Receives the match of a tapped row; every holder's click handler forwards to this.
     */
    interface OnMatchClickListener {
        fun onMatchClicked(match: IMatch)
    }

    /**
     * These ids link getItemViewType to onCreateViewHolder, so each must stay distinct and have a
     * branch there, or row creation throws.
     */
    private val viewTypeFriendly = 1
    private val viewTypeWon = 2
    private val viewTypeLost = 3
    private val viewTypeGlobal = 4
    private val viewTypeTie = 5
    private val viewTypeForfeit = 6
    /**
     * Read at bind time, so a listener set later only reaches rows bound after that. While it is
     * null, taps do nothing.
     */
    private var clickListener : OnMatchClickListener? = null

    fun setOnMatchClickListener(listener: OnMatchClickListener?) {
        clickListener = listener
    }

    /**
     * Only empties the backing list and makes no notify call here, so rows on screen stay until
     * the adapter is told to refresh.
     */
    fun clearItems() {
        if (!items.isNullOrEmpty()) {
            items.clear()
        }
    }

    /**
     * All three forfeit kinds share one view type, and OTHER, UNKNOWN and any unlisted value fall
     * back to the global id. For example, FORFEIT_WIN gives 6, which creates a ForfeitViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).resultType) {
            ClosedMatchResultType.FRIENDLY -> viewTypeFriendly
            ClosedMatchResultType.TIE -> viewTypeTie
            ClosedMatchResultType.FORFEIT_LOSS -> viewTypeForfeit
            ClosedMatchResultType.FORFEIT_WIN -> viewTypeForfeit
            ClosedMatchResultType.FORFEIT_GLOBAL -> viewTypeForfeit
            ClosedMatchResultType.LOSS -> viewTypeLost
            ClosedMatchResultType.WIN -> viewTypeWon
            ClosedMatchResultType.OTHER -> viewTypeGlobal
            ClosedMatchResultType.UNKNOWN -> viewTypeGlobal
            else -> {
                viewTypeGlobal
            }
        }
    }

    /**
     * Every holder built by onCreateViewHolder is a MatchViewHolder, so the type check always
     * passes for this adapter's own rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MatchViewHolder) {
            holder.bind(getItem(position), clickListener)
        }
    }

    /**
     * Each branch casts the inflated root to a widget class, so that layout's root view must be
     * that class or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == viewTypeFriendly -> {
                FriendlyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_friendly_widget, parent, false) as MatchResultFriendlyWidget)
            }

            viewType == viewTypeWon -> {
                WonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_won_widget, parent, false) as MatchResultWonWidget)
            }

            viewType == viewTypeLost -> {
                LostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_lost_widget, parent, false) as MatchResultLostWidget)
            }

            viewType == viewTypeGlobal -> {
                GlobalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_global_widget, parent, false) as MatchResultGlobalWidget)
            }

            viewType == viewTypeTie -> {
                // Use GlobalViewHolder for ties
                GlobalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_global_widget, parent, false) as MatchResultGlobalWidget)
            }

            viewType == viewTypeForfeit -> {
                ForfeitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_forfeit_widget, parent, false) as MatchResultForfeitWidget)
            }

            else -> {
                // Reached only when an id is returned by getItemViewType without a branch above.
                throw RuntimeException("$TAG: unknown viewType: $viewType")
            }
        }
    }

    /**
     * Appends only, comparing matches with equals. With items [A, B] and data [B, C], C is the
     * only new match, the diff runs from [A, B] to [A, B, C], and C is added. A stays even though
     * data lacks it. If data is a subset of items, nothing changes.
     */
    fun updateItems(data: List<ClosedMatch>) {
        if (items.containsAll(data)) {
            logger.logDebug(TAG, "SAME_LIST")
        } else {
            val newMatches = data.filterNot { items.contains(it) }
            // items + newMatches builds a separate list, while the callback's old side is items
            // itself. The diff must therefore be calculated before addAll changes items.
            val matchDiffCallback = ClosedMatchDiffCallback(items, items + newMatches)
            val diffResult = DiffUtil.calculateDiff(matchDiffCallback)
            items.addAll(newMatches)
            diffResult.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    /**
     * A position of -1 is ignored, matching indexOfMatch's not-found result. Any other
     * out-of-range position throws from the list set.
     */
    fun updateItem(closedMatch: ClosedMatch, position: Int) {
        if (items != null && position != -1) {
            items[position] = closedMatch
            notifyDataSetChanged()
            logger.logDebug(TAG, "ITEM_UPDATED")
        }
    }

    /**
     * Returns -1 both when the match is absent and when items is null.
     */
    fun indexOfMatch(closedMatch: ClosedMatch): Int {
        return items?.indexOf(closedMatch) ?: -1
    }

    /**
     * Common base so onBindViewHolder can bind any row type through one call.
     */
    abstract class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(match: IMatch, listener: OnMatchClickListener?)
    }

    class FriendlyViewHolder(itemView: MatchResultFriendlyWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch, listener: OnMatchClickListener?) {
            // If the match is not a ClosedMatch, nothing happens, and a recycled view keeps the
            // widget content and click handler from its previous binding.
            val closedMatch = match as? ClosedMatch
            closedMatch?.let {
                // A new handler is made on each bind and captures this match, so a recycled view
                // reports the match it currently shows.
                itemView.setOnClickListener(FriendlyItemClickListener(it, listener))
                (itemView as MatchResultFriendlyWidget).applyMatchView(it)
            }
        }

        /**
         * Holds the match and the listener as they were at bind time. Replacing the adapter's
         * listener later does not reach this handler until the row is bound again.
         */
        class FriendlyItemClickListener(private val match: ClosedMatch, private val listener: OnMatchClickListener?) : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onMatchClicked(match)
            }
        }
    }

    /**
     * Used for both the global and the tie view types.
     */
    class GlobalViewHolder(itemView: MatchResultGlobalWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch, listener: OnMatchClickListener?) {
            val closedMatch = match as? ClosedMatch
            closedMatch?.let {
                // Same capture as in the other holders, so taps on tie and global rows report the
                // bound match.
                itemView.setOnClickListener(GlobalItemClickListener(it, listener))
                (itemView as MatchResultGlobalWidget).applyMatchView(it)
            }
        }

        class GlobalItemClickListener(private val match: ClosedMatch, private val listener: OnMatchClickListener?) : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onMatchClicked(match)
            }
        }
    }

    /**
     * Used for all three forfeit result types, so the widget itself must tell loss, win and global
     * forfeits apart.
     */
    class ForfeitViewHolder(itemView: MatchResultForfeitWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch, listener: OnMatchClickListener?) {
            val closedMatch = match as? ClosedMatch
            closedMatch?.let {
                itemView.setOnClickListener(ForfeitItemClickListener(it, listener))
                (itemView as MatchResultForfeitWidget).applyMatchView(it)
            }
        }

        class ForfeitItemClickListener(private val match: ClosedMatch, private val listener: OnMatchClickListener?) : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onMatchClicked(match)
            }
        }
    }

    /**
     * Bound only for LOSS results.
     */
    class LostViewHolder(itemView: MatchResultLostWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch, listener: OnMatchClickListener?) {
            val closedMatch = match as? ClosedMatch
            closedMatch?.let {
                itemView.setOnClickListener(LostItemClickListener(it, listener))
                (itemView as MatchResultLostWidget).applyMatchView(it)
            }
        }

        class LostItemClickListener(private val match: ClosedMatch, private val listener: OnMatchClickListener?) : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onMatchClicked(match)
            }
        }
    }

    /**
     * Bound only for WIN results.
     */
    class WonViewHolder(itemView: MatchResultWonWidget) : MatchViewHolder(itemView) {

        override fun bind(match: IMatch, listener: OnMatchClickListener?) {
            val closedMatch = match as? ClosedMatch
            closedMatch?.let {
                itemView.setOnClickListener(WonItemClickListener(it, listener))
                (itemView as MatchResultWonWidget).applyMatchView(it)
            }
        }

        class WonItemClickListener(private val match: ClosedMatch, private val listener: OnMatchClickListener?) : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onMatchClicked(match)
            }
        }
    }
}
