/*
 * Screen state: raw leagues, null until loaded, plus the list items the adapter shows.
 */
package com.quadevik.presentation.feature.leagues.find

import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.feature.leagues.adapter.LeagueItem

data class FindLeagueState(val leagues: List<League>? = null,
                           override val leagueItems: List<LeagueItem> = emptyList()) : LeagueSource
