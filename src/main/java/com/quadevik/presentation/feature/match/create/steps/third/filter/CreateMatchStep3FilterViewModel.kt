/*
 * Drives the filter step of match creation, which limits who may join by club, city, gender and a
 * ranking range. On Init it loads the club and city lists, each with an "all" entry at the front.
 * It also loads the stored match draft, whose saved playersFilter becomes the filter being edited.
 * Selection actions only rewrite fields of state.filter. Complete requires a city, writes the
 * filter back into the draft through the update use case and then emits a navigation effect. The
 * edit flag set by Init decides the step title and where completion navigates.
 */
package com.quadevik.presentation.feature.match.create.steps.third.filter

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.domain.creatematch.UpdateMatchDraftParams
import com.quadevik.domain.usecase.match.creatematch.UpdateMatchDraftUseCase
import com.quadevik.domain.places.usecases.GetCityShortsUseCase
import com.quadevik.domain.places.usecases.GetClubShortsUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

/**
 * State holds the loaded lists, the draft, the working filter and the edit flag; actions arrive
 * through actionHandler and one-off UI events leave as FilterEffect values.
 */
class CreateMatchStep3FilterViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateMatchStep3FilterState = CreateMatchStep3FilterState(),
    private val getCitiesShortUseCase: GetCityShortsUseCase,
    private val getClubsShortUseCase: GetClubShortsUseCase,
    private val getMatchDraftUseCase: GetOrCreateMatchDraftUseCase,
    private val updateMatchDraftUseCase: UpdateMatchDraftUseCase,
) : EffectViewModel<FilterState, CreateMatchStep3FilterState, FilterAction, FilterEffect>(
    failureHandler = failureHandler,
    baseContext = baseContext,
    initialState = initialState,
) {

    override val actionHandler: (FilterAction) -> Unit = actionHandler@{ action ->
        when (action) {

            is FilterAction.Init -> {
                // Stored first because RequestStepTitle and checkAndCompleteStep both read
                // isEditMode; a title requested before Init gets the non-edit text.
                setState { copy(isEditMode = action.isEditMode) }

                executeUseCase(
                    useCase = getClubsShortUseCase,
                    params = Unit,
                    onSuccess = { clubs ->
                        // "All clubs" entry goes first, with a placeholder id
                        val clubShorts =
                            mutableListOf<ClubShort>(ClubShort(id = ClubId(-1), name = appContext.resources.getString(R.string.label_clubs_all)))
                        clubShorts.addAll(clubs)
                        updateState { copy(clubs = clubShorts) }
                    }
                )

                executeUseCase(
                    useCase = getCitiesShortUseCase,
                    params = Unit,
                    onSuccess = { cities ->
                        // "All cities" entry goes first, with a placeholder id
                        val cityShorts =
                            mutableListOf<CityShort>(CityShort(id = CityId(-1), name = appContext.resources.getString(R.string.label_cities_all)))
                        cityShorts.addAll(cities)
                        updateState { copy(cities = cityShorts) }
                    }
                )

                // The loaded draft is what Complete updates: while state.matchDraft is null,
                // Complete does nothing. A draft with a null playersFilter leaves the current
                // filter unchanged.
                executeUseCase(
                    useCase = getMatchDraftUseCase,
                    params = Unit,
                    onSuccess = { matchDraft ->
                        logger.logDebug(TAG, "Init -> playersFilter: ${matchDraft.playersFilter}")
                        setState { copy(matchDraft = matchDraft) }
                        matchDraft.playersFilter?.let { filter -> updateState { copy(filter = filter) } }
                    }
                )
            }

            is FilterAction.RequestStepTitle -> if (state.isEditMode) sendEffect(
                FilterEffect.SetStepTitle(
                    appContext.getString(R.string.title_create_game_step_3_filter_edit)
                )
            ) else sendEffect(FilterEffect.SetStepTitle(appContext.getString(R.string.title_create_game_step_3_filter)))

            is FilterAction.OnClubSelected -> setState {
                // Stores the selection exactly as given, including null or the "all" entry with id
                // -1; no other filter field changes.
                copy(filter = filter.copy(club = action.clubShort))
            }

            is FilterAction.OnCitySelected -> {
                setState { copy(filter = filter.copy(city = action.cityShort)) }
            }

            is FilterAction.OnGenderSelected -> {
                setState { copy(filter = filter.copy(gender = action.gender)) }
            }

            is FilterAction.OnRankingRangeChanged -> {
                // Both bounds are replaced in one update and stored as received; either may be
                // null.
                setState {
                    copy(
                        filter = filter.copy(
                            minRanking = action.minRanking,
                            maxRanking = action.maxRanking
                        )
                    )
                }
            }

            is FilterAction.Complete -> {
                // Complete is the only action that persists anything; the selection actions change
                // in-memory state only.
                checkAndCompleteStep()
            }
        }
    }

    /**
     * Validates and saves the filter; city is the only required field, so club, gender and the
     * rankings may stay null.
     */
    private fun checkAndCompleteStep() {
        logger.logDebug(TAG, "checkAndCompleteStep -> state.filter: ${state.filter}")

        // With no loaded draft there is nothing to update, so the call returns silently with no
        // toast and no navigation.
        state.matchDraft?.let { matchDraft ->
            if (state.filter.city == null) {
                sendEffect(FilterEffect.ShowToast(appContext.getString(R.string.error_choose_city_to_continue)))
            } else {
                // Only playersFilter is replaced; every other draft field keeps the value loaded
                // at Init.
                val updatedDraft = matchDraft.copy(playersFilter = state.filter)
                // Navigation waits for the save to succeed; if it fails, no navigation effect is
                // sent from here.
                executeUseCase(
                    useCase = updateMatchDraftUseCase,
                    params = UpdateMatchDraftParams(updatedDraft),
                    onSuccess = {
                            if (state.isEditMode) {
                                // In edit mode, completion goes back to the summary; otherwise the
                                // flow advances to the next step.
                                sendEffect(FilterEffect.NavigateBackToSummary)
                            } else {
                                sendEffect(FilterEffect.NavigateNext)
                            }
                    }
                )
            }
        }
    }
}
