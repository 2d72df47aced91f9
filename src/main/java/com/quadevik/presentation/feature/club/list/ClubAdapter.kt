/*
 * Shows section labels, clubs, suggested clubs and a preview row in a RecyclerView, and narrows
 * the list by a club-name search. Each ClubItem's type picks its layout and view holder through
 * the enum ordinal. A ClubFilter holds the full source list, and the filtered result goes to
 * updateItems, which diffs it against the shown items before replacing them. Click callbacks reach
 * a listener that is passed to each holder when it is bound.
 */
package com.quadevik.presentation.feature.club.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quadevik.domain.entities.places.Club
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter

class ClubAdapter : BaseAdapter<ClubItem, RecyclerView.ViewHolder>(), Filterable {

    private var listener: ClubClickListener? = null
    /**
     * Starts over the adapter's own items; updateAndFilter swaps in a filter over a new source
     * list, and resetItems restores from whichever filter is current.
     */
    private var filter = ClubFilter(items, this)

    fun setClickListener(listener: ClubClickListener?) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type decoded in onCreateViewHolder, e.g. CLUB has ordinal 2.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ClubItemType.CLUBS_LABEL.ordinal, ClubItemType.SUGGESTED_CLUBS_LABEL.ordinal -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_label_section, parent, false) as TextView
                LabelViewHolder(view)
            }
            ClubItemType.CLUB.ordinal -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_club, parent, false)
                ClubViewHolder(view)
            }
            ClubItemType.SUGGESTION.ordinal -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_club, parent, false)
                // Set only at creation: views are recycled per view type, so the gray background
                // stays on suggestion rows and never reaches CLUB rows that share item_club.
                view.setBackgroundColor(Color.LTGRAY)

                SuggestionViewHolder(view)
            }
            ClubItemType.PREVIEW.ordinal -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_club_preview, parent, false)
                PreviewViewHolder(view)
            }
            else -> {
                // Reached only if a ClubItemType constant gets no branch here.
                throw RuntimeException("${TAG}: unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The listener is read at bind time, so rows bound before setClickListener keep the old
        // one until they are bound again.
        if (holder is BaseViewHolder) {
            holder.bind(getItem(position), this.listener)
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, so
     * items change only after this returns.
     */
    fun updateAndFilter(clubs: MutableList<ClubItem>, query: String) {
        filter = ClubFilter(clubs, this)
        filter.filter(query)
    }

    fun resetItems() {
        updateItems(filter.list)
    }

    fun updateItems(filterList: MutableList<ClubItem>) {
        // The diff is taken before items is cleared, since the callback reads items as the old
        // list.
        val diffUtils: DiffUtil.DiffResult = DiffUtil.calculateDiff(ClubItemDiffCallback(items, filterList))
        // Copied first so that clearing items cannot empty the new list when filterList is the
        // same list object as items.
        val newItems = filterList.toList()
        items.clear()
        items.addAll(newItems)
        diffUtils.dispatchUpdatesTo(this)
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ClubItem, listener: ClubClickListener?)

        fun extractAddress(club: Club): String? {
            return club.location?.address
        }
    }

    class LabelViewHolder(itemView: TextView) : BaseViewHolder(itemView) {
        override fun bind(item: ClubItem, listener: ClubClickListener?) {
            val tv = (itemView as TextView)
            tv.text = item.label
        }
    }

    class ClubViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(item: ClubItem, listener: ClubClickListener?) {
            item.club?.let {club ->
                itemView.findViewById<TextView>(R.id.clubTv).text = club.name
                itemView.findViewById<TextView>(R.id.cityTv).text = extractAddress(club)
                itemView.setOnClickListener {
                    listener?.onClubSelected(item)
                }
            }
        }
    }

    class SuggestionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(item: ClubItem, listener: ClubClickListener?) {
            item.club?.let {club ->
                itemView.findViewById<TextView>(R.id.clubTv).text = club.name
                // Suggestions show club.info in the second line, where club rows show the address.
                itemView.findViewById<TextView>(R.id.cityTv).text = club.info
                itemView.setOnClickListener {
                    listener?.onSuggestionSelected(item)
                }
            }
        }
    }

    class PreviewViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Preview rows show only their inflated layout and get no data or click handler.
         */
        override fun bind(item: ClubItem, listener: ClubClickListener?) {
        }
    }

    interface ClubClickListener {
        fun onClubSelected(item: ClubItem)
        fun onSuggestionSelected(item: ClubItem)
    }
}
