/*
 * Full screen state: three nullable league lists, plus the adapter items and refresh flag the
 * activity renders.
 */
package com.quadevik.presentation.feature.leagues

import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.feature.leagues.adapter.LeagueItem

data class LeaguesState(
    val joinedLeagues: List<League>? = null,
    val suggestedClubLeagues: List<League>? = null,
    val suggestedCityLeagues: List<League>? = null,
    override val leagueItems: List<LeagueItem> = emptyList(),
    override val isRefreshing: Boolean = false
): LeagueItemsState
