/*
 * Filters a base row list by a city-name query and hands the result to CityAdapter.updateItems.
 * Filter runs performFiltering off the main thread, then publishResults on the main thread.
 */
package com.quadevik.presentation.feature.city.adapter

import android.widget.Filter

class CityFilter(
    private val items: List<CityItem>, private val adapter: CityAdapter
) : Filter() {
    fun getItems() = items

    /**
     * A null or empty query yields the whole base list unchanged.
     */
    override fun performFiltering(sequence: CharSequence?): FilterResults {
        return FilterResults().apply {
            if (sequence == null || sequence.isEmpty()) {
                values = items
                count = items.count()
            } else {
                // A fresh list for every query; updateItems copies it into the adapter.
                val filtered = ArrayList<CityItem>()
                items.filterTo(filtered) { matchesQuery(sequence, it) }
                values = filtered
                count = filtered.size
            }
        }
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // Results whose values are not a List are dropped, leaving the shown rows as they are.
        adapter.updateItems(results.values as? List<CityItem> ?: return)
    }

    /**
     * Only CITY rows are tested; labels, preview and suggestions always stay. For example, query
     * "ber" keeps "Berlin" and every label but drops "Paris".
     */
    private fun matchesQuery(sequence: CharSequence?, item: CityItem): Boolean {
        return if (item.type == CityItemType.CITY) {
            if (sequence != null && sequence.isNotEmpty()) {
                item.city?.name?.contains(sequence, ignoreCase = true) == true
            } else false
        } else true
    }
}
