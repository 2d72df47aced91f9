/*
 * Read-only view of the filter screen's state: the filter being edited, plus the club and city
 * choices.
 */
package com.quadevik.presentation.feature.connections.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

interface FilterState {
    val filter: PlayersFilter
    val clubs: List<ClubShort>
    val cities: List<CityShort>
}
