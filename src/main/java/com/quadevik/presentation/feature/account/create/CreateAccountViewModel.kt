/*
 * Collects a multi-step registration form and, on submit, creates the account, then signs in with
 * the same credentials and loads the current user. Each step action copies its sub-state into the
 * shared state, and the Idle action assembles CreateAccountParams from them to start the chain.
 * showLoading is raised before creation and lowered at the end of each branch of the chain.
 * Outcomes reach the screen as effects: Dismiss on full success, CompleteCreateAccount when the
 * account exists but sign-in or the user fetch fails, and CancelFormCompletion when creation
 * cannot start or fails.
 */
package com.quadevik.presentation.feature.account.create

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.account.CreateAccountParams
import com.quadevik.domain.account.CreateAccountUseCase
import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import com.quadevik.domain.auth.LoginParams
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.entities.sport.UserSport
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.presentation.core.FailureHandler
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * createAccountUseCase is a plain constructor parameter, not a property; it is reachable only
 * because the actionHandler lambda captures it during initialization.
 */
class CreateAccountViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateAccountState = CreateAccountState(),
    createAccountUseCase: CreateAccountUseCase,
    private val loginUseCase: LoginUseCase,
    private val fetchUserUseCase: SetLanguageAndGetCurrentUserUseCase
) :
    EffectViewModel<CreateAccountStateSource, CreateAccountState, CreateAccountAction, CreateAccountEffect>(
        failureHandler,
        baseContext,
        initialState
    ) {

    /**
     * Each step action replaces only its own sub-state, so earlier steps stay filled when the user
     * moves forward or back.
     */
    override val actionHandler: (CreateAccountAction) -> Unit = { action ->
        when (action) {

            is CreateAccountAction.OnYourAccountStepUpdated -> {
                logger.logDebug(tag, "OnYourAccountStepUpdated")
                setState(state.copy(accountDetailsState = action.accountDetailsState))
            }

            is CreateAccountAction.OnPersonalDetailsStepUpdated -> {

                // The logged event names the account step's next click, though it fires on the
                // personal details update.
                val bundle = Bundle().apply {
                    putString(
                        AnalyticsEvent.reg_account_next_clicked.toString(),
                        AnalyticsEvent.reg_account_next_clicked.label
                    )
                }
                AnalyticsLogger.logEvent(
                    appContext,
                    AnalyticsScreen.Registration.label,
                    bundle
                )

                logger.logDebug(tag, "OnPersonalDetailsStepUpdated -> ${action.personalDetailsState}")
                setState(state.copy(personalDetailsState = action.personalDetailsState))
            }

            is CreateAccountAction.OnSportStepUpdated -> {

                // All three keys go into one bundle and are sent as a single event under the
                // Registration screen label, keyed by each enum's toString.
                val bundle = Bundle().apply {
                    putString(AnalyticsEvent.reg_lname_added.toString(), AnalyticsEvent.reg_lname_added.label)
                    putString(AnalyticsEvent.reg_fname_added.toString(), AnalyticsEvent.reg_fname_added.label)
                    putString(
                        AnalyticsEvent.reg_personal_next_clicked.toString(),
                        AnalyticsEvent.reg_personal_next_clicked.label
                    )
                }
                AnalyticsLogger.logEvent(
                    appContext,
                    AnalyticsScreen.Registration.label,
                    bundle
                )

                logger.logDebug(tag, "OnSportStepUpdated -> ${action.sportState}")
                setState(state.copy(sportState = action.sportState))
            }

            is CreateAccountAction.OnLocationStepUpdated -> {
                logger.logDebug(tag, "OnLocationStepUpdated -> ${action.locationState}")
                setState(state.copy(locationState = action.locationState))
            }

            // Idle acts as the submit action; building params first means no request is sent
            // unless the required steps are present.
            CreateAccountAction.Idle -> {
                buildAccountParams()?.let { accountParams ->
                    logger.logDebug(tag, "CreateAccount...")
                    // Loading is turned on once here and stays on through create, login and user
                    // fetch, and each final handler turns it off.
                    updateState(state.copy(showLoading = true))
                    executeUseCase(
                        useCase = createAccountUseCase,
                        params = accountParams,
                        onSuccess = ::handleCreateAccountResponse,
                        onFailure = ::handleCreateAccountFailure
                    )
                } ?: sendEffect(CreateAccountEffect.CancelFormCompletion("Check your account data and try again", 0))
            }

        }
    }

    /**
     * Returns null while the account, personal details or sport step is missing; the location step is optional.
     */
    private fun buildAccountParams(): CreateAccountParams? {
        // Each let returns null when its sub-state is missing, and null skips every later let and
        // the apply. For example, with account and personal details set but sportState null, the
        // third let yields null and the method returns null.
        return CreateAccountParams()
            .let { params ->
                state.accountDetailsState?.let {
                    params.copy(
                        email = it.email.text,
                        password = it.password.text
                    )
                }
            }
            ?.let { params ->
                state.personalDetailsState?.let {
                    params.copy(
                        firstName = it.getFirstName(),
                        lastName = it.getLastName(),
                        birthDate = it.getBirthDate2(),
                        birthDateFormatted = it.getBirthDate(),
                        gender = it.getGender()
                    )
                }
            }
            ?.let { params ->
                state.sportState?.let {
                    params.copy(userSport = UserSport(padel = it.padel, tennis = it.tennis))
                }
            }
            ?.let { params ->
                state.locationState?.let {
                    params.copy(
                        city = it.getCity(),
                        club = it.getClub(),
                        associationNumber = it.getQuery()
                    )
                } ?: params
            }
            ?.apply {
                // Only Dutch is kept; any other default language, such as "de" or "fr", is sent as
                // "en".
                language = Locale.getDefault().language.let {
                    if (it != "nl") "en" else it
                }
            }
    }

    private fun handleCreateAccountResponse(createAccountResponse: Unit) {
        logger.logDebug(tag, "handleCreateAccountResponse...")
        // Login reuses the email and password still held in state; without account details there
        // are no credentials, so the user is told to log in instead.
        state.accountDetailsState?.let {
            executeUseCase(
                loginUseCase,
                LoginParams(Email(it.email.text), Password(it.password.text)),
                ::handleLoginResponse,
                ::handleLoginFailure
            )
        } ?: kotlin.run {
            // Loading is cleared only in this branch, because the other branch hands off to the
            // login handlers, which clear it.
            sendEffect(CreateAccountEffect.CompleteCreateAccount("Your account successfully created. You can now log in!"))
            updateState(state.copy(showLoading = false))
        }
    }

    /**
     * The retry callback is ignored, so the user must submit again.
     */
    private fun handleCreateAccountFailure(failure: IFailure, retry: (() -> Unit)?) {
        logger.logDebug(
            tag,
            "handleCreateAccountFailure -> failure: $failure, errorMessage: ${failure.errorMessage}"
        )
        updateState(state.copy(showLoading = false))
        // HTTP failures pass the server's message and status code to the screen; any other failure
        // gets a fixed message with code 0.
        if (failure is Failure.HttpError) {
            logger.logDebug(tag, "handleCreateAccountFailure -> failure.code: ${failure.code}")
            sendEffect(CreateAccountEffect.CancelFormCompletion(failure.errorMessage, failure.code))
        } else sendEffect(CreateAccountEffect.CancelFormCompletion("Create Account Failure", 0))
    }

    private fun handleLoginResponse(loggedIn: Unit) {
        logger.logDebug(tag, "handleLoginResponse...")
        // Loading stays on here, because the fetch handlers end the chain.
        executeUseCase(fetchUserUseCase, Unit, ::handleFetchUserResponse, ::handleFetchUserFailure)
    }

    // The account already exists here, so the user is sent to log in manually.
    private fun handleLoginFailure(failure: IFailure, retry: (() -> Unit)?) {
        logger.logDebug(
            tag,
            "handleLoginFailure -> failure: $failure, errorMessage: ${failure.errorMessage}"
        )
        sendEffect(CreateAccountEffect.CompleteCreateAccount("Your account successfully created. You can now log in!"))
        updateState(state.copy(showLoading = false))
    }

    /**
     * The returned user is not stored in this view model; success ends with the Dismiss effect.
     */
    private fun handleFetchUserResponse(user: IUser) {
        logger.logDebug(tag, "handleFetchUserResponse...")
        sendEffect(CreateAccountEffect.Dismiss)
        updateState(state.copy(showLoading = false))
    }

    /**
     * A failed user fetch is treated like a failed login: the account exists, so the user is asked
     * to log in manually.
     */
    private fun handleFetchUserFailure(failure: IFailure, retry: (() -> Unit)?) {
        logger.logDebug(
            tag,
            "handleFetchUserFailure -> failure: $failure, errorMessage: ${failure.errorMessage}"
        )
        sendEffect(CreateAccountEffect.CompleteCreateAccount("Your account successfully created. You can now log in!"))
        updateState(state.copy(showLoading = false))
    }

}
