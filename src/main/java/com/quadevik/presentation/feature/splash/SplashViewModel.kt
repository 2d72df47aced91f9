/*
 * Runs the splash start-up sequence as a chain of use cases and reports the outcome as effects.
 * CheckApp validates the app version; on success, or on any failure except a deprecated version,
 * it fetches the current user. A filled profile then leads through optional dynamic-link parsing
 * to UploadUserData, which runs the upload use case and, whether it succeeds or fails, sends
 * OnUserLoggedIn with the parsed action. An unfilled profile sends CompleteAccount, user-fetch
 * failures send Restart, and handleFailure turns Unauthorized into Restart.
 */
package com.quadevik.presentation.feature.splash

import android.content.Intent
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.GeneralFailure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isProfileFilled
import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.matches.reset.CheckAppVersionUseCase
import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.support.ChatType2
import com.quadevik.presentation.support.DeepLinkHelper
import kotlin.coroutines.CoroutineContext

class SplashViewModel(
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: SplashState = SplashState(),
    appVersionValidationUseCase: CheckAppVersionUseCase,
    uploadMainUserDataUseCase: ClearMatchDataUseCase,
    private val fetchUserUseCase: SetLanguageAndGetCurrentUserUseCase,
    private val logoutUseCase: LogoutUseCase,
) : EffectViewModel<SplashViewState, SplashState, SplashAction, SplashEffect>(failureHandler, baseContext, initialState) {

    override val actionHandler: (SplashAction) -> Unit = { action ->
        when (action) {
            is SplashAction.CheckApp -> executeUseCase(
                useCase = appVersionValidationUseCase,
                params = Unit,
                onSuccess = { fetchUser(action.intent) },
                onFailure = { failure, retryFunction ->
                    handleCheckAppFailure(action.intent, failure, retryFunction)
                }
            )
            is SplashAction.UploadUserData -> {
                logger.logInfo(TAG, "SplashAction.UploadUserData -> [START]")
                // isLoading is set only around the upload, so the progress bar shows for this step
                // and is cleared on both outcomes.
                updateState { copy(isLoading = true) }
                // An upload failure does not block entry: both callbacks clear loading and send
                // the same OnUserLoggedIn with the action and target id carried by this action.
                executeUseCase(
                    useCase = uploadMainUserDataUseCase,
                    params = Unit,
                    onSuccess = {
                        logger.logInfo(TAG, "SplashAction.UploadUserData -> [END]")
                        updateState { copy(isLoading = false) }
                        sendEffect(SplashEffect.OnUserLoggedIn(action.action, action.actionTargetId))
                    },
                    onFailure = { _, _ ->
                        logger.logDebug(TAG, "SplashAction.UploadUserData -> [END] Failure")
                        updateState { copy(isLoading = false) }
                        sendEffect(SplashEffect.OnUserLoggedIn(action.action, action.actionTargetId))
                    }
                )
            }
        }
    }

    /**
     * Unauthorized becomes a Restart effect instead of the base handling; every other failure goes
     * to the base class with its retry.
     */
    override fun handleFailure(failure: IFailure, retryFunction: (() -> Unit)?) {
        if (failure is Failure.Unauthorized) {
            sendEffect(SplashEffect.Restart)
        } else {
            super.handleFailure(failure, retryFunction)
        }
    }

    /**
     * retry, passed as function to executeUseCase, defaults to re-running this fetch with the same
     * intent; handleCheckAppFailure replaces it with re-dispatching CheckApp, so its retry repeats
     * the version check too. An HttpError logs out and sends Restart only when logout succeeds;
     * any other failure restarts at once.
     */
    private fun fetchUser(intent: Intent?, retry: () -> Unit = { fetchUser(intent) }) = executeUseCase(
        useCase = fetchUserUseCase,
        params = Unit,
        onSuccess = { handleUserCheckAndFetchResponse(intent, it) },
        onFailure = { failure, _ ->
            if (failure is Failure.HttpError) {
                executeUseCase(
                    useCase = logoutUseCase,
                    params = Unit,
                    onSuccess = { sendEffect(SplashEffect.Restart) }
                )
            } else {
                sendEffect(SplashEffect.Restart)
            }
        },
        function = retry
    )

    /**
     * A deprecated app version goes to the base failure handling and ends the chain; any other
     * check failure still fetches the user.
     */
    private fun handleCheckAppFailure(intent: Intent?, failure: IFailure, retryFunction: (() -> Unit)?) {
        when (failure) {
            is GeneralFailure.DeprecatedAppVersion -> super.handleFailure(failure, retryFunction)
            else -> fetchUser(intent) { dispatchAction(SplashAction.CheckApp(intent)) }
        }
    }

    private fun handleUserCheckAndFetchResponse(intent: Intent?, user: IUser) {
        logger.logDebug(TAG, "handleUserCheckAndFetchResponse -> $user")
        // isProfileFilled decides between entering the app and CompleteAccount; the intent is
        // parsed for links only once the profile is filled.
        if (user.isProfileFilled) {
            // Check if we opened this intent from a link
            if (intent != null) {
                checkDynamicLink(intent)
            } else {
                uploadUserData(null, null)
            }
        } else {
            sendEffect(SplashEffect.CompleteAccount)
        }
    }

    private fun checkDynamicLink(intent: Intent) {
        logger.logDebug(TAG, "checkDynamicLink...")
        DeepLinkHelper.checkDynamicLink(intent, object : DeepLinkHelper.DeepLinkCallback {
            // MATCH_OPEN and LEAGUE_OPEN keep the parsed id, MATCH_CREATE drops it, and
            // LEAGUE_PAYMENT_FALLBACK sends its effect without the upload; any other type uploads
            // with no action. For example, LEAGUE_OPEN with id 7 dispatches UploadUserData with
            // LEAGUE_OPEN's key and 7.
            override fun onLinkParsed(action: ChatType2, id: Int?) {
                logger.logDebug(TAG, "checkDynamicLink -> action: ${action.getKey()}, id: $id")
                when (action) {
                    ChatType2.MATCH_OPEN -> uploadUserData(ChatType2.MATCH_OPEN.getKey(), id)
                    ChatType2.MATCH_CREATE -> uploadUserData(ChatType2.MATCH_CREATE.getKey(), null)
                    ChatType2.LEAGUE_OPEN -> uploadUserData(ChatType2.LEAGUE_OPEN.getKey(), id)
                    ChatType2.LEAGUE_PAYMENT_FALLBACK -> sendEffect(
                        SplashEffect.OnLeaguePaymentFallback(ChatType2.LEAGUE_PAYMENT_FALLBACK.getKey(), id)
                    )
                    else -> uploadUserData(null, null)
                }
            }

            // A link that fails to parse still enters the app, just without an action.
            override fun onError() {
                uploadUserData(null, null)
            }
        })
    }

    /**
     * Goes through dispatchAction rather than calling the upload directly, so it runs via
     * actionHandler like any dispatched action.
     */
    private fun uploadUserData(action: String?, actionTargetId: Int?) {
        dispatchAction(SplashAction.UploadUserData(action, actionTargetId))
    }
}
