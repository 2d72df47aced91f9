/*
 * Drives the first step of creating or editing a match: actions arrive through actionHandler,
 * change the draft held in state, and lead to effects for the screen. Load picks the step title
 * from the edit-mode flag that Init stores, so Init has to come first for edit mode to show its
 * own title, and then fetches or creates the draft through a use case. Field edits copy the draft
 * and are lost while it is still null. On next, the current user is fetched, the sport rating and
 * the date and time are checked, and the draft is saved before any navigation effect is sent.
 */
package com.quadevik.presentation.feature.match.create.steps.first

import android.content.Context
import android.text.TextUtils
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.domain.creatematch.UpdateMatchDraftParams
import com.quadevik.domain.usecase.match.creatematch.UpdateMatchDraftUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class CreateMatchStep1ViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateMatchStep1State = CreateMatchStep1State(),
    private val getUserUseCase: GetCurrentUserUseCase,
    private val getMatchDraftUseCase: GetOrCreateMatchDraftUseCase,
    private val updateMatchDraftUseCase: UpdateMatchDraftUseCase,
) : EffectViewModel<MatchDraftProvider, CreateMatchStep1State, CreateMatchStep1Action, CreateMatchStep1Effect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Only Load and OnNextClicked start use-case work; every other branch just replaces the state
     * with an edited copy.
     */
    override val actionHandler: (CreateMatchStep1Action) -> Unit = {
        when (it) {
            is CreateMatchStep1Action.Init -> {
                setState(state.copy(isEditMode = it.isEditMode))
            }
            is CreateMatchStep1Action.Load -> {
                // Set the step title, then load the match draft into the state
                if (state.isEditMode) sendEffect(
                    CreateMatchStep1Effect.SetStepTitle(
                        appContext.getString(
                            R.string.title_create_game_step_1_edit
                        )
                    )
                )
                else sendEffect(
                    CreateMatchStep1Effect.SetStepTitle(
                        appContext.getString(
                            R.string.title_create_game_step_1
                        )
                    )
                )
                // The draft is written in the callback, so it reaches state only when the use case
                // returns.
                executeUseCase(getMatchDraftUseCase, Unit) { data ->
                    updateState(state.copy(matchDraft = data))
                }
            }
            is CreateMatchStep1Action.OnSportTypeChanged -> {
                // With no draft yet, the safe call leaves matchDraft null, so the change is
                // dropped rather than starting a new draft.
                setState(state.copy(matchDraft = state.matchDraft?.copy(sportType = it.sportType)))
            }
            is CreateMatchStep1Action.OnMatchTypeChanged -> {
                setState(state.copy(matchDraft = state.matchDraft?.copy(matchType = it.matchType)))
            }
            is CreateMatchStep1Action.OnMatchDateChanged -> {
                // The raw date and its display label are replaced together, so the label always
                // matches the stored date.
                setState(
                    state.copy(
                        matchDraft = state.matchDraft?.copy(
                            date = it.date,
                            dateFormatted = DateTimeHelper.formatDayLabel(it.date, false)
                        )
                    )
                )
            }
            is CreateMatchStep1Action.OnMatchTimeChanged -> {
                // Start and end come in one action, so they are always replaced as a pair.
                setState(
                    state.copy(
                        matchDraft = state.matchDraft?.copy(
                            timeStart = it.timeStartLocal,
                            timeEnd = it.timeEndLocal
                        )
                    )
                )
            }
            is CreateMatchStep1Action.OnNextClicked -> {
                checkUserAndSubmit()
            }
        }
    }

    /**
     * Checks run against the draft as it stands when the user arrives, in order: tennis rating,
     * padel rating, then date and time; the first failure sends its effect and stops. With a null
     * draft nothing happens.
     */
    private fun checkUserAndSubmit() {
        executeUseCase(getUserUseCase, Unit) { output ->
            state.matchDraft?.let { draft ->
                if (draft.sportType == SportType.TENNIS) {
                    if (!output.sportProfile().isPlayTennis()) {
                        sendEffect(
                            CreateMatchStep1Effect.ShowSetupSportRatingDialog(
                                appContext.getString(R.string.info_game_create_setup_tennis_rating)
                            )
                        )
                        // Returning from the callback skips the remaining checks and the save, so
                        // a tennis draft for a user without tennis never gets saved.
                        return@executeUseCase
                    }
                }

                if (draft.sportType == SportType.PADEL) {
                    if (!output.sportProfile().isPlayPadel()) {
                        sendEffect(
                            CreateMatchStep1Effect.ShowSetupSportRatingDialog(
                                appContext.getString(R.string.info_game_create_setup_padel_rating)
                            )
                        )
                        return@executeUseCase
                    }
                }
                // Fails if any of date, start or end is missing, for example when a date was
                // picked but no time yet.
                if (!draft.hasDateAndTime()) {
                    sendEffect(
                        CreateMatchStep1Effect.ShowToast(
                            appContext.getString(R.string.error_choose_date)
                        )
                    )
                    return@executeUseCase
                }
                // Navigation waits for the save to succeed. Create mode goes to step 2, edit mode
                // back to the summary.
                executeUseCase(updateMatchDraftUseCase, UpdateMatchDraftParams(draft), {
                    if (!state.isEditMode) {
                        sendEffect(CreateMatchStep1Effect.NavigateToStep2)
                    } else {
                        sendEffect(CreateMatchStep1Effect.NavigateToSummary)
                    }
                })
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so both unset and cleared fields
     * count as missing.
     */
    private fun MatchDraft.hasDateAndTime(): Boolean {
        return !TextUtils.isEmpty(date) && !TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd)
    }
}
