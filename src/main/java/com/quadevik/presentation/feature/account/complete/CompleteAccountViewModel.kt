/*
 * Runs the multi-step account completion screen. The step actions store each step's state,
 * GetAccount fills in names from the current user, and CompleteAccount builds
 * CompleteAccountParams from the steps and submits them. After a successful submit it runs the
 * match-data clearing use case before it sends UploadCompleted. Submit failures turn off the
 * loading flag and send CancelFormCompletion. Logout sends LogoutCompleted once the logout use
 * case succeeds.
 */
package com.quadevik.presentation.feature.account.complete

import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.account.CompleteAccountParams
import com.quadevik.domain.account.CompleteAccountUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.entities.sport.UserSport
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import kotlin.coroutines.CoroutineContext

class CompleteAccountViewModel(
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CompleteAccountState = CompleteAccountState(),
    private val completeAccountUseCase: CompleteAccountUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val uploadMainUserDataUseCase: ClearMatchDataUseCase
) :
    EffectViewModel<CompleteAccountStateView, CompleteAccountState, CompleteAccountAction, CompleteAccountEffect>(
        failureHandler,
        baseContext,
        initialState
    ) {

    /**
     * Handles each action. The three step actions only swap one step's state into the shared
     * state, while the others start use cases whose callbacks update state or send effects.
     */
    public override val actionHandler: (CompleteAccountAction) -> Unit = { action ->
        when (action) {
            is CompleteAccountAction.GetAccount -> {
                logger.logDebug(tag, "GetAccount...")
                // Replaces any stored personal details with a new state built from only the
                // profile's first and last name.
                executeUseCase(getUserUseCase, Unit, onSuccess = {
                    logger.logDebug(tag, "GetAccount -> $it")
                    updateState(state.copy(personalDetailsState = PersonalDetailsState(
                        firstName = it.profile().firstName,
                        lastName = it.profile().lastName
                    )))
                })
            }

            is CompleteAccountAction.OnPersonalDetailsStepUpdated -> {
                logger.logDebug(tag, "OnPersonalDetailsStepUpdated -> ${action.personalDetailsState}")
                setState(state.copy(personalDetailsState = action.personalDetailsState))
            }

            is CompleteAccountAction.OnSportStepUpdated -> {
                logger.logDebug(tag, "OnSportStepUpdated -> ${action.sportState}")
                setState(state.copy(sportState = action.sportState))
            }

            is CompleteAccountAction.OnLocationStepUpdated -> {
                logger.logDebug(tag, "OnLocationStepUpdated -> ${action.locationState}")
                setState(state.copy(locationState = action.locationState))
            }

            is CompleteAccountAction.CompleteAccount -> {
                val params = buildAccountUpdate()
                // A null result means a required step is missing, so no request is sent and the
                // loading flag is left as it was.
                if (params != null) {
                    logger.logDebug(tag, "CompleteAccount -> $params")
                    // Loading stays on until the submit fails or until the follow-up use case in
                    // handleCompleteAccountResponse finishes.
                    updateState(state.copy(showLoading = true))
                    executeUseCase(
                        completeAccountUseCase,
                        params,
                        onSuccess = ::handleCompleteAccountResponse,
                        onFailure = ::handleCompleteAccountFailure
                    )
                } else {
                    sendEffect(CompleteAccountEffect.CancelFormCompletion("Check your account data and try again"))
                }
            }

            is CompleteAccountAction.Logout -> {
                // No failure callback is passed here, so LogoutCompleted is sent only when logout
                // succeeds.
                executeUseCase(logoutUseCase, Unit, onSuccess = {
                    sendEffect(CompleteAccountEffect.LogoutCompleted)
                })
            }
        }
    }

    // Returns null while the personal details or sport step is still missing; the location step is optional.
    private fun buildAccountUpdate(): CompleteAccountParams? {
        val personalDetails = state.personalDetailsState ?: return null
        var completeAccountData = CompleteAccountParams()
        // Personal details are copied before the sport step is checked, but the whole result is
        // dropped if the sport step turns out to be missing.
        completeAccountData = completeAccountData.copy(
            firstName = personalDetails.getFirstName(),
            lastName = personalDetails.getLastName(),
            birthDate = personalDetails.getBirthDate2(),
            birthDateFormatted = personalDetails.getBirthDate(),
            gender = personalDetails.getGender()
        )
        val sportDetails = state.sportState ?: return null
        completeAccountData = completeAccountData.copy(userSport = UserSport(
            tennis = sportDetails.tennis,
            padel = sportDetails.padel
        ))
        val locationState = state.locationState
        // Location may be partial: a city chosen without a club gives a non-null cityId and a null
        // clubId.
        if (locationState != null) {
            completeAccountData = completeAccountData.copy(
                cityId = locationState.getCity()?.id,
                clubId = locationState.getClub()?.id,
            )
        }
        return completeAccountData
    }

    private fun handleCompleteAccountFailure(
        failure: IFailure,
        onRetry: (() -> Unit)?
    ) {
        logger.logDebug(tag, "handleCompleteAccountFailure -> failure: $failure, errorMessage: ${failure.errorMessage}")

        updateState(state.copy(showLoading = false))
        // Only HTTP errors show their own message to the user; every other failure shows a fixed
        // text.
        if (failure is Failure.HttpError) {

            logger.logDebug(tag, "handleCompleteAccountFailure -> failure.code: ${failure.code}")
            sendEffect(CompleteAccountEffect.CancelFormCompletion(failure.errorMessage))
        } else {
            sendEffect(CompleteAccountEffect.CancelFormCompletion("Complete Account Failure"))
        }
    }

    /**
     * The submit returns Unit, so success only starts the next step, which runs the match-data
     * clearing use case.
     */
    private fun handleCompleteAccountResponse(
        response: Unit
    ) {
        logger.logDebug(tag, "handleCompleteAccountResponse...")

        // Success and failure of this second use case end the same way, so the account counts as
        // completed even if clearing fails, and both paths turn loading off.
        executeUseCase(uploadMainUserDataUseCase, Unit, {
            logger.logDebug(tag, "UploadUserData -> [END]")

            sendEffect(CompleteAccountEffect.UploadCompleted)
            updateState(state.copy(showLoading = false))
        }, onFailure = { _, _ ->
            logger.logDebug(tag, "UploadUserData -> [END] Failure")

            sendEffect(CompleteAccountEffect.UploadCompleted)
            updateState(state.copy(showLoading = false))
        })

    }

}
