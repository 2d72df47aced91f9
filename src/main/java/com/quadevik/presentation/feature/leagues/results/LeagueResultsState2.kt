/*
 * Immutable state for the league results screen: the box, which is null until set, that box's
 * closed matches and a refreshing flag.
 */
package com.quadevik.presentation.feature.leagues.results

import com.quadevik.domain.entities.leagues.BoxId
import com.quadevik.domain.entities.match.ClosedMatch

data class LeagueResultsState2(
    val boxId: BoxId? = null,
    override val matches: List<ClosedMatch> = emptyList(),
    override val isRefreshing: Boolean = false
) : LeagueResultsState {

    /**
     * The printed name leaves off the 2.
     */
    override fun toString(): String =
        "LeagueResultsState(boxId=$boxId, matches=$matches, isRefreshing=$isRefreshing)"
}
