package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsContent.LeagueOverviewItem

/**
 * Every field has a default, so LeagueDetailsState() is the pre-load state: no league, not
 * loading, no items.
 */
data class LeagueDetailsState(
	override val league: League? = null,
	override val isLoading: Boolean = false,
	override val leagueDetailsItem: List<LeagueOverviewItem> = listOf(),
) : LeagueDetailsViewState {

	override fun toString(): String {
		return "LeagueDetailsState(league=$league, isLoading=$isLoading, leagueDetailsItem=$leagueDetailsItem)"
	}
}
