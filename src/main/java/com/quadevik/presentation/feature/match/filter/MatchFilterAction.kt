/*
 * Lists the inputs the match filter screen sends to its view model: Load fetches the match, four
 * selection actions edit the working filter, and Apply saves it.
 */
package com.quadevik.presentation.feature.match.filter

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort

sealed class MatchFilterAction {
    object Load: MatchFilterAction()
    data class OnClubSelected(val clubShort: ClubShort?): MatchFilterAction()
    data class OnCitySelected(val cityShort: CityShort?): MatchFilterAction()
    data class OnGenderSelected(val gender: Gender?): MatchFilterAction()
    /**
     * Both bounds are replaced together in one copy, and a null bound is passed into the filter as
     * is.
     */
    data class OnRankingRangeChanged(val minRanking: Ranking?, val maxRanking: Ranking?): MatchFilterAction()
    object Apply: MatchFilterAction()
}
