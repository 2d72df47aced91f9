/*
 * Filters league items by a case-insensitive substring of the league name and pushes the result
 * into the adapter. Android's Filter runs performFiltering off the main thread and then calls
 * publishResults on it, which replaces the adapter items and redraws the list.
 */
package com.quadevik.presentation.feature.leagues.find

import android.widget.Filter
import com.quadevik.presentation.feature.leagues.adapter.LeagueItem
import java.util.Locale

class LeagueFilter constructor(val items: List<LeagueItem>, private val adapter: LeagueFilterAdapter) : Filter() {

    override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
        val results = Filter.FilterResults()
        // A null or empty query returns the full item list unchanged.
        if (charSequence != null && charSequence.isNotEmpty()) {
            val filteredItems = ArrayList<LeagueItem>()
            for (league in items) {
                if (matches(charSequence, league)) {
                    filteredItems.add(league)
                }
            }
            results.values = filteredItems
            results.count = filteredItems.size
        } else {
            results.values = items
            results.count = items.size
        }
        return results
    }

    /**
     * Only LeagueView items can match, so any other item kind is left out of every non-empty
     * query's result; for example "prem" matches a league named "Premier League".
     */
    private fun matches(charSequence: CharSequence?, league: LeagueItem?): Boolean {
        charSequence?.let {
            if (league is LeagueItem.LeagueView) {
                // Query and name are both lowercased with the default locale before the contains
                // check.
                val lowerCaseString = charSequence.toString().toLowerCase(Locale.getDefault())
                if (league.league.name.toLowerCase(Locale.getDefault()).contains(lowerCaseString)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The whole data set is reported as changed, so every visible row is rebound.
     */
    override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
        adapter.updateItems(results.values as List<LeagueItem>)
        adapter.notifyDataSetChanged()
    }
}
