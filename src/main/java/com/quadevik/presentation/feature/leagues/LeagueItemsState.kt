/*
 * Exposes the list items to render and whether a refresh is running.
 */
package com.quadevik.presentation.feature.leagues

import com.quadevik.presentation.feature.leagues.adapter.LeagueItem

interface LeagueItemsState {
    val leagueItems: List<LeagueItem>
    val isRefreshing: Boolean
}
