package com.quadevik.presentation.feature.match.filter

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

/**
 * Has only vals: the screen reads this and changes it through MatchFilterAction.
 */
open interface MatchFilterState {
    val isLoading: Boolean
    val isApplyEnabled: Boolean

    val cities: List<CityShort>?
    val clubs: List<ClubShort>?
    val filter: PlayersFilter?
}
