/*
 * Read-only filter, club and city properties that implementing states expose, so callers can read
 * them without knowing the concrete state class.
 */
package com.quadevik.presentation.feature.match.create.steps.third.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

interface FilterState {
    val filter: PlayersFilter
    val clubs: List<ClubShort>
    val cities: List<CityShort>
}
