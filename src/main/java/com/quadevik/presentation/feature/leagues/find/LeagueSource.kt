/*
 * Exposes a list of league items for a caller to read.
 */
package com.quadevik.presentation.feature.leagues.find

import com.quadevik.presentation.feature.leagues.adapter.LeagueItem

interface LeagueSource {
    val leagueItems: List<LeagueItem>
}
