/*
 * Shows LeagueItem rows in a RecyclerView, picking a layout and view holder from each item's type
 * ordinal. setData swaps in a new list and animates the change with a DiffUtil result from
 * LeagueDiffCallback; showPlaceholders appends a blank label plus preview cells for a loading
 * look. spanSizeLookup gives labels two grid spans and every other row one, and
 * SpacingItemDecoration reads the same spans to place its padding. Taps on a league row go to the
 * optional listener.
 */
package com.quadevik.presentation.feature.leagues.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.R
import com.quadevik.presentation.core.diffutil.LeagueDiffCallback
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.item_league.view.*
import kotlinx.android.synthetic.main.item_league_label_section.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

open class LeaguesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val logger by inject<Logger>()
    /**
     * When null, taps on league rows are silently dropped.
     */
    var listener: OnLeagueClickListener? = null

    /**
     * Sole backing store for every position-based lookup here and in SpacingItemDecoration.
     */
    protected val items = mutableListOf<LeagueItem>()

    /**
     * Ordinals map one-to-one onto the branches of onCreateViewHolder, so any new LeagueItemType
     * also needs a branch there.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            LeagueItemType.LABEL.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_label_section, parent, false)
                LabelViewHolder(view)
            }

            LeagueItemType.LEAGUE.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league, parent, false)
                LeagueViewHolder(view)
            }

            LeagueItemType.LEAGUE_PREVIEW.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_preview, parent, false)
                LeaguePreviewViewHolder(view)
            }

            else -> throw RuntimeException("LeaguesAdapter: unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from the same position's type, so each cast matches the item
        // as long as items has not changed between creation and binding.
        when (holder) {
            is LabelViewHolder -> holder.bind(getItem(position) as LeagueItem.Label)
            is LeagueViewHolder -> holder.bind(getItem(position) as LeagueItem.LeagueView)
            is LeaguePreviewViewHolder -> holder.bind(getItem(position) as LeagueItem.LeaguePreview)
        }
    }

    fun getItem(position: Int): LeagueItem = items[position]

    /**
     * The diff is computed before items is cleared because oldList is the very same mutable list;
     * clearing first would make the callback compare the new data against an empty list.
     */
    open fun setData(leagueItem: List<LeagueItem>) {
        val diff = DiffUtil.calculateDiff(
            LeagueDiffCallback(
                oldList = items,
                newList = leagueItem
            )
        )

        items.clear()
        items.addAll(leagueItem)
        // Dispatched only after items holds the new rows, so getItemCount already reports the new
        // size when RecyclerView applies the updates.
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Default number of preview cells; subclasses can override it to change the placeholder grid.
     */
    open fun getPreviewItemsCount() = 6

    /**
     * Appends to whatever items already holds rather than replacing it; on an empty adapter it
     * yields 7 rows: one blank label and six previews.
     */
    open fun showPlaceholders() {
        items.add(LeagueItem.Label(""))
        repeat(getPreviewItemsCount()) {
            items.add(LeagueItem.LeaguePreview)
        }
    }

    /**
     * Labels take both spans and sit alone on their row, while league and preview cells pair up
     * two per row; the span index cache speeds the getSpanIndex calls made by
     * SpacingItemDecoration.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (getItem(position).type) {
                LeagueItemType.LABEL -> 2
                LeagueItemType.LEAGUE_PREVIEW,
                LeagueItemType.LEAGUE -> 1
            }
        }
    }.apply { isSpanIndexCacheEnabled = true }

    /**
     * Preview rows are static placeholder layouts, so binding has nothing to fill in.
     */
    inner class LeaguePreviewViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: LeagueItem.LeaguePreview) {
            // Do nothing.
        }
    }

    inner class LabelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: LeagueItem.Label) {
            itemView.leagueSectionLabelTv.setText(item.value)
        }
    }

    inner class LeagueViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: LeagueItem.LeagueView) {
            itemView.leagueWidget.setLeague(item.league)
            // Set again on every bind so the click handler captures the league of the item
            // currently shown in this recycled view.
            itemView.singleClickListener {
                listener?.onLeagueClick(item.league)
            }
        }
    }

    interface OnLeagueClickListener {
        fun onLeagueClick(league: League)
    }
}
