/*
 * Drives the match filter screen: Load fetches the match, keeps one copy of its filter as a
 * baseline and one as the working filter, then loads club and city lists. Selection actions edit
 * the working filter and recompute isFilterChanged against the baseline. Apply sends the match and
 * the working filter to the update use case and reports the outcome as an effect. State goes
 * through setState and updateState, and one-off outcomes go through dispatchEffect.
 */
package com.quadevik.presentation.feature.match.filter

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.places.usecases.GetCityShortsUseCase
import com.quadevik.domain.places.usecases.GetClubShortsUseCase
import com.quadevik.domain.usecase.match.UpdateMatchFilterParams
import com.quadevik.domain.usecase.match.UpdateMatchFilterUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class MatchFilterViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: MatchFilterViewState = MatchFilterViewState(),
    matchRestoreUseCase: GetMatchUseCase,
    getCitiesShortUseCase: GetCityShortsUseCase,
    getClubsShortUseCase: GetClubShortsUseCase,
    updateMatchFilterUseCase: UpdateMatchFilterUseCase
) : EffectViewModel<MatchFilterState, MatchFilterViewState, MatchFilterAction, MatchFilterEvent>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * matchRestoreUseCase gets no field of its own; the actionHandler lambda captures that
     * constructor parameter directly.
     */
    private val citiesShortUseCase = getCitiesShortUseCase
    private val clubsShortUseCase = getClubsShortUseCase
    private val updateMatchFilterUseCase = updateMatchFilterUseCase

    /**
     * True once the working filter differs from the copy taken at load; this feeds isFilterChanged.
     */
    private fun computeFilterModified(): Boolean {
        // PlayersFilter is a data class, so this compares field by field: picking a club and then
        // picking the original club again makes the result false once more.
        return state.originalFilter != state.filter
    }

    override val actionHandler: (MatchFilterAction) -> Unit = { action: MatchFilterAction ->
        when (action) {
            is MatchFilterAction.Load -> {
                // A null match from the use case is skipped by the let, so
                // handleGetMatchFilterResult only runs with a loaded match.
                updateState(state.copy(isLoading = true))
                executeUseCase(
                    matchRestoreUseCase,
                    Unit,
                    { it?.let(::handleGetMatchFilterResult) },
                    ::handleGetMatchFilterFailure
                )
            }
            is MatchFilterAction.OnClubSelected -> {
                // The filter is stored before isFilterChanged is recomputed, so the comparison sees
                // the new value. Before load the filter is null, so the selection is dropped.
                setState(state.copy(filter = state.filter?.copy(club = action.clubShort)))
                updateState(state.copy(isFilterChanged = computeFilterModified()))
            }
            is MatchFilterAction.OnCitySelected -> {
                setState(state.copy(filter = state.filter?.copy(city = action.cityShort)))
                updateState(state.copy(isFilterChanged = computeFilterModified()))
            }
            is MatchFilterAction.OnGenderSelected -> {
                setState(state.copy(filter = state.filter?.copy(gender = action.gender)))
                updateState(state.copy(isFilterChanged = computeFilterModified()))
            }
            is MatchFilterAction.OnRankingRangeChanged -> {
                setState(state.copy(filter = state.filter?.copy(minRanking = action.minRanking, maxRanking = action.maxRanking)))
                updateState(state.copy(isFilterChanged = computeFilterModified()))
            }
            // Saving needs both the match and a working filter, which exist only after a
            // successful Load.
            MatchFilterAction.Apply -> {
                val match = state.match
                val filter = state.filter
                if (match != null && filter != null) {
                    updateState(state.copy(isLoading = true))
                    // On success the loading flag is cleared and the match returned by the use
                    // case is passed on in OnMatchFilterUpdated.
                    executeUseCase(updateMatchFilterUseCase, UpdateMatchFilterParams(match, filter), { updatedMatch ->
                        setState(state.copy(isLoading = false))
                        dispatchEffect(MatchFilterEvent.OnMatchFilterUpdated(updatedMatch))
                    }, { failure, retry ->
                        updateState(state.copy(isLoading = false))
                        // The loading flag is cleared first so the screen is not left busy, then
                        // the failure and its retry go to the shared handler.
                        handleFailure(failure, retry)
                    })
                } else {
                    // If nothing was loaded, Dismiss is dispatched and no update runs.
                    dispatchEffect(MatchFilterEvent.Dismiss)
                }
            }
        }
    }

    /**
     * The retry callback is not used here; a failed load only clears loading and emits
     * GetFilterFailed.
     */
    private fun handleGetMatchFilterFailure(failure: IFailure, retry: (() -> Unit)?) {
        updateState(state.copy(isLoading = false))
        dispatchEffect(MatchFilterEvent.GetFilterFailed)
    }

    private fun handleGetMatchFilterResult(match: IMatch) {
        // Two separate copies are taken, and because they compare by value they start equal, so
        // isFilterChanged starts false.
        val originalFilter = match.filter().copy()
        val filter = match.filter().copy()
        // The loaded filter is sent as an effect before the state holds it.
        dispatchEffect(MatchFilterEvent.OnGetMatchFilter(filter))
        setState(state.copy(originalFilter = originalFilter, match = match, filter = filter))
        // Each list's success handler sets isLoading to false, so the flag drops as soon as the
        // first of the two lists arrives.
        executeUseCase(clubsShortUseCase, Unit, { clubs ->
            val allClubs: MutableList<ClubShort> = arrayListOf()
            // An entry with id -1 and the label_clubs_all string goes first, so 4 clubs from the
            // use case give a list of 5.
            allClubs.add(ClubShort(ClubId(-1), appContext.resources.getString(R.string.label_clubs_all)))
            allClubs.addAll(clubs)
            updateState(state.copy(isLoading = false, clubs = allClubs))
        })
        executeUseCase(citiesShortUseCase, Unit, { cities ->
            val allCities: MutableList<CityShort> = arrayListOf()
            // The same rule as for clubs applies: an id -1 entry with the label_cities_all string
            // is put ahead of the loaded cities.
            allCities.add(CityShort(CityId(-1), appContext.resources.getString(R.string.label_cities_all)))
            allCities.addAll(cities)
            updateState(state.copy(isLoading = false, cities = allCities))
        })
    }
}
