package com.quadevik.presentation.feature.connections.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

/**
 * Состояние filters
 * 1. Хранит данные filters, списки клубов и городов.
 * 2. Хранит флаг загрузки данных.
 */
data class PlayersFilterState(
    val isLoading: Boolean = false,
    override val filter: PlayersFilter = PlayersFilter(),
    override val clubs: List<ClubShort> = emptyList(),
    override val cities: List<CityShort> = emptyList()
): FilterState
