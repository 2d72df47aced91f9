package com.quadevik.presentation.feature.match.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

/**
 * originalFilter is not part of MatchFilterViewState, so it stays internal to this state. The
 * defaults describe a state that is not loading and has no data, before Load.
 */
data class MatchFilterState(
    val originalFilter: PlayersFilter? = null,
    override val isLoading: Boolean = false,
    override val match: IMatch? = null,
    override val filter: PlayersFilter? = null,
    override val isFilterChanged: Boolean = false,
    override val clubs: List<ClubShort> = listOf(),
    override val cities: List<CityShort> = listOf()
) : MatchFilterViewState
