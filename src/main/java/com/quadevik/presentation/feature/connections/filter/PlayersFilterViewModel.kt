/*
 * Holds the players filter being edited and turns each FilterEvent into a new state or a one-shot
 * effect. InitFilter seeds the filter and loads clubs and cities, putting an "all" entry at the
 * start of each list. Selection events replace one filter field through copy, so earlier choices
 * are kept. OnBackPressed and OnFilterCleared emit SendResult, which the activity turns into its
 * result.
 */
package com.quadevik.presentation.feature.connections.filter

import android.content.Context

import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.places.usecases.GetCityShortsUseCase
import com.quadevik.domain.places.usecases.GetClubShortsUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.connections.filter.FilterEvent.*

import kotlin.coroutines.CoroutineContext

class PlayersFilterViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: PlayersFilterState = PlayersFilterState(),
    getCitiesShortUseCase: GetCityShortsUseCase,
    getClubsShortUseCase: GetClubShortsUseCase,
) : EffectViewModel<FilterState, PlayersFilterState, FilterEvent, FilterEffect>(
    failureHandler,
    baseContext,
    initialState
) {
    override val actionHandler: (FilterEvent) -> Unit = { action ->
        when (action) {
            is InitFilter -> {
                logger.logDebug(tag, "InitFilter -> ${action.filter}")
                // The filter is set before the lists load, so the widget can show it while clubs
                // and cities are still loading.
                updateState(state.copy(filter = action.filter))

                // Each use case result arrives on its own and is merged into the state as it
                // stands at that moment; for example, three clubs become a four-item list with the
                // id -1 entry at index 0.
                executeUseCase(getClubsShortUseCase, Unit) { clubs ->
                    // "All clubs" entry goes first
                    val list = mutableListOf<ClubShort>()
                    list.add(ClubShort(ClubId(-1), appContext.resources.getString(R.string.label_clubs_all)))
                    list.addAll(clubs)
                    updateState(state.copy(clubs = list))
                }

                // Cities follow the same pattern, with id -1 and the all-cities label first.
                executeUseCase(getCitiesShortUseCase, Unit) { cities ->
                    // "All cities" entry goes first
                    val list = mutableListOf<CityShort>()
                    list.add(CityShort(CityId(-1), appContext.resources.getString(R.string.label_cities_all)))
                    list.addAll(cities)
                    updateState(state.copy(cities = list))
                }
            }
            is OnApplyClicked -> {
                // The activity shows a null sportType as the All toggle.
                setState(state.copy(filter = state.filter.copy(sportType = null)))
            }
            is OnResetClicked -> {
                setState(state.copy(filter = state.filter.copy(sportType = SportType.TENNIS)))
            }

            is OnBackClicked -> {
                setState(state.copy(filter = state.filter.copy(sportType = SportType.PADEL)))
            }

            is OnClubSelected -> {
                setState(state.copy(filter = state.filter.copy(club = action.clubShort)))
            }

            is OnCitySelected -> {
                setState(state.copy(filter = state.filter.copy(city = action.cityShort)))
            }

            is OnGenderSelected -> {
                setState(state.copy(filter = state.filter.copy(gender = action.gender)))
            }

            is OnRankingRangeChanged -> {
                // Both bounds are replaced together as given, so passing null for one of them
                // clears that bound.
                setState(state.copy(filter = state.filter.copy(minRanking = action.minRanking, maxRanking = action.maxRanking)))
            }

            is OnBackPressed -> {
                // Sends the current filter, with every selection made so far, for the activity to
                // return.
                emitEffect(FilterEffect.SendResult(state.filter))
            }

            is OnFilterCleared -> {
                // The state is reset before the effect, even though the activity finishes on
                // SendResult(null) and returns no filter.
                setState(state.copy(filter = PlayersFilter()))
                emitEffect(FilterEffect.SendResult(null))
            }
        }
    }
}
