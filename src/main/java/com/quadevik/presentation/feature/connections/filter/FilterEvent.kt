/*
 * Lists the inputs the filter screen can send: an initial filter to load, a chosen club, city,
 * gender or ranking range, and apply, back, reset or clear actions.
 */
package com.quadevik.presentation.feature.connections.filter

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

sealed class FilterEvent {
    data class InitFilter(val filter: PlayersFilter) : FilterEvent()
    object OnFilterCleared : FilterEvent()

    /**
     * Club, city and gender selections each accept a null value.
     */
    data class OnClubSelected(val clubShort: ClubShort?) : FilterEvent()
    data class OnCitySelected(val cityShort: CityShort?) : FilterEvent()
    data class OnGenderSelected(val gender: Gender?) : FilterEvent()
    /**
     * Either ranking bound may be null on its own.
     */
    data class OnRankingRangeChanged(
        val minRanking: Ranking?,
        val maxRanking: Ranking?
    ) : FilterEvent()

    object OnApplyClicked : FilterEvent()
    object OnBackPressed : FilterEvent()
    object OnBackClicked : FilterEvent()
    object OnResetClicked : FilterEvent()
}
