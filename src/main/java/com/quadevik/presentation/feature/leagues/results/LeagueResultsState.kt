/*
 * Read-only screen state: the closed matches and the refresh flag.
 */
package com.quadevik.presentation.feature.leagues.results

import com.quadevik.domain.entities.match.ClosedMatch

interface LeagueResultsState {
    val matches: List<ClosedMatch>?
    val isRefreshing: Boolean
}
