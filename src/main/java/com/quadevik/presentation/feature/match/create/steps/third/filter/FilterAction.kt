/*
 * Lists every input the filter step's view model handles. Init carries the edit flag and is sent
 * first. Then come the title request, one selection event per filter field, and Complete, which
 * saves the draft. Nullable payloads let the UI clear a field.
 */
package com.quadevik.presentation.feature.match.create.steps.third.filter

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

sealed class FilterAction {
    data class Init(val isEditMode: Boolean) : FilterAction()
    object RequestStepTitle : FilterAction()
    data class OnClubSelected(val clubShort: ClubShort?) : FilterAction()
    data class OnCitySelected(val cityShort: CityShort?) : FilterAction()
    data class OnGenderSelected(val gender: Gender?) : FilterAction()
    data class OnRankingRangeChanged(
        val minRanking: Ranking?,
        val maxRanking: Ranking?
    ) : FilterAction()
    object Complete : FilterAction()
}
