package com.quadevik.presentation.feature.match.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

/**
 * Has only vals: the screen reads this and changes it through MatchFilterAction.
 */
interface MatchFilterState {
    val isLoading: Boolean
    val isFilterChanged: Boolean
    val match: IMatch?

    val cities: List<CityShort>
    val clubs: List<ClubShort>
    val filter: PlayersFilter?
}

/**
 * originalFilter is not part of MatchFilterState, so it stays internal to this state. The
 * defaults describe a state that is not loading and has no data, before Load.
 */
data class MatchFilterViewState(
    val originalFilter: PlayersFilter? = null,
    override val isLoading: Boolean = false,
    override val match: IMatch? = null,
    override val filter: PlayersFilter? = null,
    override val isFilterChanged: Boolean = false,
    override val clubs: List<ClubShort> = listOf(),
    override val cities: List<CityShort> = listOf()
) : MatchFilterState
