/*
 * Narrows a club list by search text for ClubAdapter and hands the result to its updateItems.
 * Empty text keeps the whole list. Otherwise CLUB rows stay only when their name contains the
 * text, ignoring case, while every other row type always stays.
 */
package com.quadevik.presentation.feature.club.list

import android.widget.Filter

class ClubFilter(
        val list: MutableList<ClubItem>, private val adapter: ClubAdapter): Filter() {


    /**
     * Replaced with a fresh list at the start of each non-empty query.
     */
    private var matches = mutableListOf<ClubItem>()

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()

        if (constraint == null || constraint.isEmpty()) {
            // The source list itself is published, not a copy, and updateItems copies it.
            results.values = list
            results.count = list.size
        } else {
            matches = mutableListOf()
            list.forEach {
                if (matchesQuery(constraint, it)) {
                    matches.add(it)
                }
            }

            results.values = matches
            results.count = matches.size
        }

        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        (results.values as? MutableList<ClubItem>)?.let {
            adapter.updateItems(it)
        }
    }

    private fun matchesQuery(constraint: CharSequence?, item: ClubItem): Boolean {
        if (item.type != ClubItemType.CLUB) {
            return true
        }

        // E.g. the query "ar" keeps a club named "Arena" and drops one named "Bowl".
        return (constraint?.isNotEmpty() == true && (item.club?.name?.contains(constraint, true) == true))
    }
}
