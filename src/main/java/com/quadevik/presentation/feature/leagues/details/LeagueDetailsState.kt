package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League

/**
 * league may be null, and league-dependent actions then do nothing.
 */
interface LeagueDetailsState {
    val isLoading: Boolean
    val league: League?
    val items: List<LeagueDetailsContent.LeagueOverviewItem>
}
