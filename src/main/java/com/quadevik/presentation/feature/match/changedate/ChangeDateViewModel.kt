/*
 * Holds the date-change screen state and turns each ChangeDateAction into state updates or
 * use-case calls. Refresh loads the match and stores two copies of its date: one is the editable
 * working value and the other is the baseline. Date and time edits rewrite only the working value,
 * then recompute the changed flag against the baseline. Submit sends the working date and the
 * stored time strings to the update use case. Each result of that call, success or failure,
 * reaches the screen as a ChangeDateEvent effect.
 */
package com.quadevik.presentation.feature.match.changedate

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.usecase.match.ChangeMatchDateParams
import com.quadevik.domain.usecase.match.ChangeMatchDateUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class ChangeDateViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ChangeDateState = ChangeDateState(),
    matchRestoreUseCase: GetMatchUseCase,
    changeMatchDateUseCase: ChangeMatchDateUseCase,
) : EffectViewModel<ChangeDateStateFlags, ChangeDateState, ChangeDateAction, ChangeDateEvent>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * A null match result from Refresh is ignored, so the state stays as it was and no effect is
     * sent.
     */
    override val actionHandler: (action: ChangeDateAction) -> Unit = { action ->
        when(action) {
            is ChangeDateAction.Refresh -> executeUseCase(
                useCase = matchRestoreUseCase,
                params = Unit,
                onSuccess = { it?.let(::handleGetMatchResult) },
                onFailure = ::handleGetMatchFailure
            )
            is ChangeDateAction.OnMatchDateChanged -> {
                // The edit is dropped while no match date is loaded, but the changed flag below is
                // recomputed anyway.
                state.matchDate?.let { date ->
                    setState(
                        newState = state.copy(
                            matchDate = date.copy(
                                date = DateUtils2.formatter.parseDate(action.date, "yyyy-MM-dd", false)
                            )
                        )
                    )
                }
                updateState(
                    newState = state.copy(isMatchDateChanged = checkChanges())
                )
            }
            is ChangeDateAction.OnMatchTimeChanged -> {
                // Start and end are both built from date.date, not from the previous start and
                // end, so picking times again replaces them instead of adding up. For example, if
                // "10:30" parses to 37,800,000 ms, startDateTime becomes the day's value plus
                // 37,800,000.
                state.matchDate?.let { date ->
                    // Times are parsed as offsets and added to the match day
                    val startMs = DateUtils2.formatter.parseDate(action.timeStartLocal, "HH:mm", false).dateTimeMs
                    val endMs = DateUtils2.formatter.parseDate(action.timeEndLocal, "HH:mm", false).dateTimeMs
                    // startTime and endTime keep the picked text with seconds appended, so "10:30"
                    // is stored as "10:30:00". These strings go into the submit params alongside
                    // the working match date.
                    setState(
                        newState = state.copy(
                            matchDate = date.copy(
                                startDateTime = date.date.copy(dateTimeMs = date.date.dateTimeMs + startMs),
                                endDateTime = date.date.copy(dateTimeMs = date.date.dateTimeMs + endMs),
                            ),
                            startTime = action.timeStartLocal + ":00",
                            endTime = action.timeEndLocal + ":00",
                        )
                    )
                }
                updateState(
                    newState = state.copy(isMatchDateChanged = checkChanges())
                )
            }
            is ChangeDateAction.Submit -> {
                // Submit does nothing unless both a match and a working date are loaded; the
                // loading flag is set before the update call starts.
                state.match?.let { match ->
                    state.matchDate?.let { date ->
                        updateState(state.copy(isLoading = true))
                        state.matchDate?.let {
                            executeUseCase(
                                useCase = changeMatchDateUseCase,
                                params = ChangeMatchDateParams(
                                    match = match,
                                    matchDate = date,
                                    startTime = state.startTime,
                                    endTime = state.endTime,
                                ),
                                onSuccess = ::handleMatchUpdateSuccess,
                                onFailure = ::handleMatchUpdateFailure
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * Sends the loaded match to the screen first, then stores it with separate working and
     * baseline date copies.
     */
    private fun handleGetMatchResult(match: IMatch) {
        sendEffect(
            effect = ChangeDateEvent.OnGetMatch(match = match)
        )
        val date = match.date().copy()
        val originalDate = match.date().copy()
        // The changed flag compares the newly loaded working and original dates.
        updateState(
            newState = state.copy(
                originalMatchDate = originalDate,
                match = match,
                matchDate = date,
                isMatchDateChanged = date != originalDate
            )
        )

    }

    /**
     * The failure details are not used; the screen only receives GetGameFail.
     */
    private fun handleGetMatchFailure(failure: IFailure, onFailure: (() -> Unit)?) {

        sendEffect(ChangeDateEvent.GetGameFail)
    }

    private fun handleMatchUpdateSuccess(match: IMatch) {
        sendEffect(ChangeDateEvent.OnGameDateUpdated(match))
    }

    private fun handleMatchUpdateFailure(failure: IFailure, onFailure: (() -> Unit)?) {
        // A null error message is passed on as an empty string through orEmpty.
        sendEffect(effect = ChangeDateEvent.OnMatchUpdateFail(failure.errorMessage.orEmpty()))
    }

    /**
     * Returns false while either date is unset, so nothing counts as changed until Refresh has
     * succeeded.
     */
    private fun checkChanges(): Boolean =
        state.matchDate != null && state.originalMatchDate != null && state.matchDate != state.originalMatchDate


}
