/*
 * Adds filtering to LeaguesAdapter: setData does not display the list but hands it to a new
 * LeagueFilter that is also given this adapter, updateItems swaps in a filtered list with diff
 * animations, and resetItems restores the filter's full list.
 */
package com.quadevik.presentation.feature.leagues.find

import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import com.quadevik.presentation.core.diffutil.LeagueDiffCallback
import com.quadevik.presentation.feature.leagues.adapter.LeagueItem
import com.quadevik.presentation.feature.leagues.adapter.LeaguesAdapter

class LeagueFilterAdapter : LeaguesAdapter(), Filterable {

    private var filter = LeagueFilter(items, this)

    override fun getFilter(): Filter {
        return filter
    }

    override fun setData(leagueItem: List<LeagueItem>) {
        filter = LeagueFilter(leagueItem, this)
    }

    fun updateItems(filterList: List<LeagueItem>) {
        // The diff is computed while items still holds the old rows, before they are replaced with
        // filterList.
        val diff = DiffUtil.calculateDiff(LeagueDiffCallback(items, filterList))
        items.clear()
        items.addAll(filterList)
        diff.dispatchUpdatesTo(this)
    }

    fun resetItems() {
        items.clear()
        items.addAll(filter.items)
        notifyDataSetChanged()
    }
}
