package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueDetailsItem

/**
 * league may be null, and league-dependent actions then do nothing.
 */
interface LeagueDetailsState {
    val isLoading: Boolean
    val league: League?
    val items: List<LeagueDetailsItem>
}

/**
 * Every field has a default, so LeagueDetailsState2() is the pre-load state: no league, not
 * loading, no items.
 */
data class LeagueDetailsState2(
	override val league: League? = null,
	override val isLoading: Boolean = false,
	override val items: List<LeagueDetailsItem> = listOf(),
) : LeagueDetailsState {

	override fun toString(): String {
		return "LeagueDetailsState2(league=$league, isLoading=$isLoading, items=$items)"
	}
}
