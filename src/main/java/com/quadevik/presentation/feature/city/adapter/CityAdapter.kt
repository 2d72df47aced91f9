/*
 * Shows a sectioned city list in a RecyclerView with section labels, a preview row, cities and
 * suggestions. Each row kind has its own view holder, chosen through the enum ordinal used as view
 * type. Filtering runs through a CityFilter that holds the base list, and its results come back
 * into updateItems, which diffs them against the shown items and dispatches the changes. Clicks
 * reach the host through the optional CityItemListener, which is passed into each holder on bind.
 */
package com.quadevik.presentation.feature.city.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.places.City
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter

class CityAdapter : BaseAdapter<CityItem, RecyclerView.ViewHolder>(), Filterable {

    private var listener: CityItemListener? = null
    /**
     * Starts over the adapter's own items. filterItems swaps it for a filter over a new base list,
     * and resetItems shows that base list again unfiltered.
     */
    private var filter = CityFilter(items, this)

    fun setListener(listener: CityItemListener?) {
        this.listener = listener
    }

    /**
     * Shows every item of the current filter's base list with no query applied, diffed against
     * what is shown now.
     */
    fun resetItems() {
        updateItems(filter.getItems())
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * The enum ordinal is the view type, so onCreateViewHolder needs a branch for every
     * CityItemType constant; a SUGGESTION item, for example, yields view type 4.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    /**
     * Holders receive the listener as it is at bind time, so a listener set later only reaches
     * rows bound after that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is CityItemViewHolder)
            holder.bind(getItem(i), listener)
    }

    /**
     * Both label types share one layout, and CITY and SUGGESTION share item_city, with suggestions
     * told apart by a light gray background. A view type outside the enum ordinals throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (i) {
            CityItemType.SCALA_CITIES_LABEL.ordinal -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_label_section, parent, false
                )
                // The cast needs item_label_section's root view to be a TextView; LabelViewHolder
                // casts itemView back to TextView again in bind.
                viewHolder = LabelViewHolder(v as TextView)
            }
            CityItemType.SUGGESTED_CITIES_LABEL.ordinal -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_label_section, parent, false
                )
                viewHolder = LabelViewHolder(v as TextView)
            }
            CityItemType.CITY.ordinal -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_city, parent, false
                )
                viewHolder = CityViewHolder(v)
            }
            CityItemType.SUGGESTION.ordinal -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_city, parent, false
                )
                v.setBackgroundColor(Color.LTGRAY);
                viewHolder = SuggestionViewHolder(v)
            }
            CityItemType.PREVIEW.ordinal -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_city_preview, parent, false
                )
                viewHolder = PreviewViewHolder(v)
            }
            else -> throw RuntimeException("$TAG: unknown viewType: $i")
        }

        return viewHolder
    }

    /**
     * The new filter keeps cities as its base list, so later resetItems calls return to it.
     * Filtering then runs asynchronously and ends in updateItems.
     */
    fun filterItems(cities: List<CityItem>, query: String) {
        filter = CityFilter(cities, this)
        filter.filter(query)
    }

    /**
     * The diff is computed while items still holds the old rows, because the callback reads that
     * list by reference; clearing first would drop every old row from the comparison.
     */
    fun updateItems(filterList: List<CityItem>) {
        val diffResult = DiffUtil.calculateDiff(CityDiffCallback(items, filterList))
        // Copied before clear because filterList may be the same list object as items, as when
        // resetItems passes the first filter's list; clearing would otherwise empty both.
        val newItems = filterList.toList()
        items.clear()
        items.addAll(newItems)
        // Notifies only after items holds the new rows, so any rebind reads the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    abstract class CityItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: CityItem, listener: CityItemListener?)

        /**
         * Returns "-" when there is no region. Otherwise it returns the region name, followed by
         * the country name when a country is set, so region Bavaria with country Germany gives
         * "Bavaria, Germany".
         */
        fun formatRegion(city: City): String {
            val region = city.region ?: return "-"
            var formatted = region.name
            if (region.country != null) {
                formatted = "$formatted, " + region.country?.name
            }

            return formatted ?: "-"
        }
    }

    class LabelViewHolder(itemView: TextView) :
        CityItemViewHolder(itemView) {
        override fun bind(item: CityItem, listener: CityItemListener?) {
            (itemView as TextView).text = (item.label)
        }
    }

    class CityViewHolder(itemView: View) :
        CityItemViewHolder(itemView) {
        override fun bind(item: CityItem, listener: CityItemListener?) {
            // Items without a city are not bound.
            val city = item.city ?: return

            with(itemView.findViewById<TextView>(R.id.cityTv)) {
                text = city.name
            }
            with(itemView.findViewById<TextView>(R.id.countryTv)) {
                text = formatRegion(city)
            }
            itemView.setOnClickListener {
                listener?.onCityClick(item)
            }
        }
    }

    class SuggestionViewHolder(itemView: View) :
        CityItemViewHolder(itemView) {
        override fun bind(item: CityItem, listener: CityItemListener?) {
            val city = item.city ?: return

            with(itemView.findViewById<TextView>(R.id.cityTv)) {
                text = city.name
            }
            with(itemView.findViewById<TextView>(R.id.countryTv)) {
                // Unlike CityViewHolder, suggestions show only the region name, without the
                // country.
                text = city.region?.name
            }
            itemView.setOnClickListener {
                // Suggestions report through onSuggestionClick, so the host can handle them apart
                // from cities picked through onCityClick.
                listener?.onSuggestionClick(item)
            }
        }
    }

    class PreviewViewHolder(itemView: View) :
        CityItemViewHolder(itemView) {
        /**
         * Preview rows show only their layout's own content and get no click listener from this
         * adapter.
         */
        override fun bind(item: CityItem, listener: CityItemListener?) {
            // no-op
        }
    }

    /**
     * Both callbacks get the whole CityItem, so the host can read its city or placeId.
     */
    interface CityItemListener {
        fun onCityClick(item: CityItem)
        fun onSuggestionClick(item: CityItem)
    }
}
