/*
 * Runs the landing screen's scene flow and sign-in. Every LandingAction from the view passes
 * through actionHandler, which edits the LandingState input fields, moves sceneState among START,
 * LOGIN, LOGIN_FULL, FORGOT_PASSWORD and FORGOT_PASSWORD_FULL, or starts use cases and emits
 * LandingEffect navigation, toast, snackbar and dialog effects. Email login and the Facebook
 * callback both lead on success to fetchUserAndUpload, which reads the user and, depending on
 * isProfileFilled, runs a second use case before NavigateToMain or goes to NavigateToLogin. Login
 * and reset-password failures are first mapped to field errors or toasts, and only then fall back
 * to handleFailure, which clears the loading flag. callbackManager is the one piece of mutable
 * state outside LandingState: it is built when sign-up is clicked and must exist before
 * CheckLoginWithFacebookResult forwards an activity result.
 */
package com.quadevik.presentation.feature.landing

import android.content.Context
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import com.quadevik.domain.auth.LoginParams
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.auth.SignInEmailUseCase
import com.quadevik.domain.auth.SignInParams
import com.quadevik.domain.auth.UpdateFirebaseTokenHandler
import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import com.quadevik.domain.player.isProfileFilled
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.view.emailErrorMessage
import com.quadevik.presentation.view.passwordErrorMessage
import com.quadevik.presentation.widgets.input.InputValue
import com.quadevik.scala.data.chat.AppPreferences
import kotlin.coroutines.CoroutineContext

/**
 * appContext is used only to resolve string resources and to clear AppPreferences; each use case
 * is reached only through executeUseCase under the field name given here, and initialState
 * defaults to an empty LandingState().
 */
class LandingViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LandingState = LandingState(),
    private val loginUseCase: LoginUseCase,
    private val loginWithFacebookUseCase: UpdateFirebaseTokenHandler,
    private val resetPasswordUseCase: SignInEmailUseCase,
    private val uploadMainUserDataUseCase: ClearMatchDataUseCase,
    private val fetchUserUseCase: SetLanguageAndGetCurrentUserUseCase,
    private val logoutUseCase: LogoutUseCase
) : EffectViewModel<LandingModel, LandingState, LandingAction, LandingEffect>(failureHandler, baseContext, initialState) {

    /**
     * Stays null until setupFacebookLogin runs on OnSignUpClick, and is replaced with a new
     * instance on every sign-up click; the ?. call in CheckLoginWithFacebookResult drops any
     * activity result that arrives while it is still null.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Each branch builds new state from the current state with copy, so when a branch makes
     * several updateState calls, each later copy starts from whatever the earlier call left in
     * state.
     */
    override val actionHandler: (LandingAction) -> Unit =
        { action ->
            when (action) {
                is LandingAction.EmailChanged -> {
                    // Editing the email clears its error and sets the button text and colour back
                    // to the login values; this is what undoes the download text and otherAppColor
                    // that fetchUserAndUpload sets after an HttpError in the production flavor.
                    updateState(
                        state.copy(
                            email = InputValue(
                                text = action.email,
                                error = null
                            )
                        )
                    )

                    updateState(state.copy(loginButtonText = appContext.getString(R.string.action_login)))
                    updateState(state.copy(loginButtonDrawableId = R.color.colorPrimary))
                }
                is LandingAction.PasswordChanged -> updateState(
                    state.copy(
                        password = InputValue(
                            text = action.password,
                            error = null
                        )
                    )
                )
                is LandingAction.ResetPasswordEmailChanged -> updateState(
                    state.copy(
                        resetPassword = InputValue(
                            text = action.email,
                            error = null
                        )
                    )
                )
                is LandingAction.OnLoginClick -> {
                    // The same button means different things by scene: on START it only opens the
                    // LOGIN scene and sets the login title, on LOGIN and LOGIN_FULL it submits,
                    // and in the forgot-password scenes it does nothing.
                    when (state.sceneState.current) {
                        LandingScene.START -> {
                            val title = appContext.getString(R.string.title_login)
                            updateState(
                                newState = state.copy(
                                    sceneState = transitionToScene(
                                        sceneState = state.sceneState,
                                        current = LandingScene.LOGIN
                                    ),
                                    title = title
                                )
                            )
                        }
                        LandingScene.LOGIN -> {
                            // The credentials come from the action, not from state.email or
                            // state.password, so the view must pass the text currently on screen.
                            login(Email(action.email), Password(action.password))
                        }
                        LandingScene.LOGIN_FULL -> {
                            login(Email(action.email), Password(action.password))
                        }
                        else -> {} /* NO-OP */
                    }
                }
                is LandingAction.OnBackPressed -> emitEffect(LandingEffect.NavigateToForgotPassword)

                is LandingAction.OnSignUpClick -> {
                    // Loading is turned on with an empty message and is not cleared in this
                    // branch; it stays on until one of the Facebook callbacks, or a later failure,
                    // clears it.
                    updateState(
                        state.copy(
                            isLoading = true,
                            loadingMessage = ""
                        )
                    )
                    // Must run before NavigateToSignUp is handled, because the result that later
                    // comes back in CheckLoginWithFacebookResult can only reach the callback
                    // registered here.
                    setupFacebookLogin()
                    emitEffect(LandingEffect.NavigateToSignUp)
                }
                is LandingAction.CheckLoginWithFacebookResult -> {
                    // The request code, result code and data are handed to the CallbackManager,
                    // which then calls onSuccess, onCancel or onError of the callback registered
                    // in setupFacebookLogin; the loading message is set first so it is visible
                    // while that runs.
                    updateState(state.copy(isLoading = true, loadingMessage = appContext.getString(R.string.info_logging_in)))
                    callbackManager?.onActivityResult(action.requestCode, action.resultCode, action.data)
                }
                is LandingAction.OnFacebookLoginClick -> {
                    // This action opens the reset-password scene and keeps the keyboard-expanded
                    // layout: from LOGIN_FULL it goes to FORGOT_PASSWORD_FULL, and from START or
                    // LOGIN it goes to FORGOT_PASSWORD.
                    val scene =
                        if (state.sceneState.current == LandingScene.LOGIN_FULL) {
                            LandingScene.FORGOT_PASSWORD_FULL
                        } else {
                            LandingScene.FORGOT_PASSWORD
                        }

                    val title = appContext.getString(R.string.title_reset_password)

                    updateState(
                        state.copy(
                            sceneState = transitionToScene(
                                sceneState = state.sceneState,
                                current = scene
                            ),
                            title = title
                        )
                    )
                }
                is LandingAction.OnResetPasswordClick -> {
                    // Loading is turned on and NavigateToHome is emitted before the request
                    // starts. The reset request wraps action.email in SignInParams, and its result
                    // is reported through handleResetPasswordResponse or
                    // handleResetPasswordFailure.
                    updateState(
                        state.copy(
                            isLoading = true,
                            loadingMessage = ""
                        )
                    )
                    emitEffect(LandingEffect.NavigateToHome)
                    executeUseCase(
                        resetPasswordUseCase,
                        SignInParams(Email(action.email)),
                        ::handleResetPasswordResponse,
                        ::handleResetPasswordFailure
                    )
                }
                is LandingAction.OnForgotPasswordBackClick -> {
                    // Goes back to LOGIN without changing the title, so the reset-password title
                    // stays until another branch replaces it; the navigation effect is emitted
                    // before the scene changes.
                    emitEffect(LandingEffect.NavigateToHome)
                    updateState(
                        state.copy(
                            sceneState = transitionToScene(
                                sceneState = state.sceneState,
                                current = LandingScene.LOGIN
                            )
                        )
                    )
                }
                is LandingAction.OnStart -> {
                    // Steps back one scene. The whole step is skipped while a request is loading
                    // or while the view reports IN_TRANSITION, so a back press during a running
                    // animation or call has no effect.
                    logger.logDebug(TAG, "goToPreviousScene -> state: $state")
                    if (!state.isLoading && state.sceneState.transitionState != LandingTransitionState.IN_TRANSITION) {
                        when (state.sceneState.current) {
                            // START has no earlier scene: the email and button are reset,
                            // ShowLoadingDialog is emitted, and the scene stays START.
                            LandingScene.START -> {
                                updateState(
                                    state.copy(
                                        email = InputValue(
                                            text = "",
                                            error = null
                                        )
                                    )
                                )

                                updateState(state.copy(loginButtonText = appContext.getString(R.string.action_login)))
                                updateState(state.copy(loginButtonDrawableId = R.color.colorPrimary))

                                emitEffect(LandingEffect.ShowLoadingDialog)
                            }
                            // Leaving LOGIN for START also clears the typed email and any
                            // download-mode button left by a failed login. The password is kept.
                            LandingScene.LOGIN -> {
                                updateState(
                                    state.copy(
                                        email = InputValue(
                                            text = "",
                                            error = null
                                        )
                                    )
                                )

                                updateState(state.copy(loginButtonText = appContext.getString(R.string.action_login)))
                                updateState(state.copy(loginButtonDrawableId = R.color.colorPrimary))

                                updateState(
                                    state.copy(
                                        sceneState = transitionToScene(
                                            sceneState = state.sceneState,
                                            current = LandingScene.START
                                        )
                                    )
                                )
                            }
                            // LOGIN_FULL goes back to LOGIN, not START, with the same email and
                            // button reset as the LOGIN case.
                            LandingScene.LOGIN_FULL -> {
                                updateState(
                                    state.copy(
                                        email = InputValue(
                                            text = "",
                                            error = null
                                        )
                                    )
                                )

                                updateState(state.copy(loginButtonText = appContext.getString(R.string.action_login)))
                                updateState(state.copy(loginButtonDrawableId = R.color.colorPrimary))

                                updateState(
                                    state.copy(
                                        sceneState = transitionToScene(
                                            sceneState = state.sceneState,
                                            current = LandingScene.LOGIN
                                        )
                                    )
                                )
                            }
                            // The reset scene set the reset-password title, so going back to LOGIN
                            // puts the login title back.
                            LandingScene.FORGOT_PASSWORD -> {
                                val title = appContext.getString(R.string.title_login)

                                updateState(
                                    state.copy(
                                        sceneState = transitionToScene(
                                            sceneState = state.sceneState,
                                            current = LandingScene.LOGIN
                                        ),
                                        title = title
                                    )
                                )
                            }
                            // FORGOT_PASSWORD_FULL goes back only to FORGOT_PASSWORD; a second
                            // OnStart is needed to reach LOGIN.
                            LandingScene.FORGOT_PASSWORD_FULL -> {
                                updateState(
                                    state.copy(
                                        sceneState = transitionToScene(
                                            sceneState = state.sceneState,
                                            current = LandingScene.FORGOT_PASSWORD
                                        )
                                    )
                                )
                            }
                            else -> {} /* NO-OP */
                        }
                    }
                }
                is LandingAction.OnSceneTransitionCompleted -> {
                    // Only the transition state reported by the view is recorded here, through
                    // setState rather than updateState; the OnStart guard reads this value to tell
                    // whether an animation is still running.
                    logger.logDebug(TAG, "LandingAction.OnSceneTransitionCompleted -> action.state: ${action.transitionState}")
                    setState(
                        state.copy(
                            sceneState = withTransitionState(state.sceneState, action.transitionState)
                        )
                    )
                }
                is LandingAction.OnKeyboardVisibilityChanged -> {
                    // An open keyboard expands LOGIN to LOGIN_FULL and FORGOT_PASSWORD to
                    // FORGOT_PASSWORD_FULL, and a closed keyboard reverses this; START and scenes
                    // that are already in the target layout are left as they are.
                    if (action.isKeyboardOpen) {
                        if (state.sceneState.current == LandingScene.FORGOT_PASSWORD) {
                            updateState(
                                state.copy(
                                    sceneState = transitionToScene(
                                        sceneState = state.sceneState,
                                        current = LandingScene.FORGOT_PASSWORD_FULL
                                    )
                                )
                            )
                        } else if (state.sceneState.current == LandingScene.LOGIN) {
                            updateState(
                                state.copy(
                                    sceneState = transitionToScene(
                                        sceneState = state.sceneState,
                                        current = LandingScene.LOGIN_FULL
                                    )
                                )
                            )
                        }
                    } else {
                        // Closing the keyboard only collapses the two full scenes, so for example
                        // FORGOT_PASSWORD_FULL becomes FORGOT_PASSWORD and the reset title stays.
                        if (state.sceneState.current == LandingScene.FORGOT_PASSWORD_FULL) {
                            updateState(
                                state.copy(
                                    sceneState = transitionToScene(
                                        sceneState = state.sceneState,
                                        current = LandingScene.FORGOT_PASSWORD
                                    )
                                )
                            )
                        } else if (state.sceneState.current == LandingScene.LOGIN_FULL) {
                            updateState(
                                state.copy(
                                    sceneState = transitionToScene(
                                        sceneState = state.sceneState,
                                        current = LandingScene.LOGIN
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

    /**
     * Common continuation after a successful email or Facebook login: the user is fetched first,
     * and its result decides between the second use case with NavigateToMain, NavigateToLogin, or
     * failure handling that clears the stored session.
     */
    private fun fetchUserAndUpload() {
        updateState(state.copy(isLoading = true))

        // The success callback receives the user, and the isProfileFilled extension on it picks
        // the branch; the second use case runs only after this fetch has succeeded.
        executeUseCase(fetchUserUseCase, Unit, {
            if (it.isProfileFilled) {
                logger.logDebug(TAG, "UploadUserData -> [START]")
                // The outcome of uploadMainUserDataUseCase does not change navigation: the success
                // and failure callbacks both clear loading and emit NavigateToMain, and they
                // differ only in the debug log line.
                executeUseCase(
                    uploadMainUserDataUseCase,
                    Unit,
                    {
                        logger.logDebug(TAG, "UploadUserData -> [END]")
                        updateState(state.copy(isLoading = false))
                        emitEffect(LandingEffect.NavigateToMain)
                    },
                    { _, _ ->
                        logger.logDebug(TAG, "UploadUserData -> [END] Failure")
                        updateState(state.copy(isLoading = false))
                        emitEffect(LandingEffect.NavigateToMain)
                    }
                )
            } else {
                // A user whose profile is not filled is sent to NavigateToLogin, and
                // uploadMainUserDataUseCase is never run.
                updateState(state.copy(isLoading = false))
                emitEffect(LandingEffect.NavigateToLogin)
            }
        }, { failure, _ ->
            updateState(state.copy(isLoading = false))

            // Only an HttpError from the user fetch triggers logout and the flavor-dependent
            // message; every other failure just clears the stored session and shows nothing.
            if (failure is Failure.HttpError) {
                // Runs without success or failure callbacks, so whatever this logout returns does
                // not change the state here; the session is cleared straight after, regardless.
                executeUseCase(logoutUseCase, Unit)
                AppPreferences.clearSession(appContext)

                // Only the production flavor offers the other app instead of an error toast
                if (BuildConfig.FLAVOR == "production") {
                    // The email text is kept with the account_linked_with_knltb message as its
                    // error, the password is emptied, and the button switches to the download text
                    // and otherAppColor. These stay until the email is edited or OnStart resets
                    // them.
                    updateState(
                        state.copy(
                            email = InputValue(
                                text = state.email.text,
                                error = appContext.getString(R.string.account_linked_with_knltb)
                            )
                        )
                    )

                    updateState(
                        state.copy(
                            password = InputValue(
                                text = "",
                                error = null
                            )
                        )
                    )

                    updateState(state.copy(loginButtonText = appContext.getString(R.string.action_download)))
                    updateState(state.copy(loginButtonDrawableId = R.color.otherAppColor))
                } else {
                    emitEffect(LandingEffect.ShowToast(appContext.getString(R.string.error_login_fail)))
                }
            } else {
                // For non-HTTP failures, loading has already been cleared above, and the user sees
                // no message; only the stored session is wiped.
                AppPreferences.clearSession(appContext)
            }
        })
    }

    /**
     * A new CallbackManager is created on every call and a new callback is registered with the
     * shared LoginManager instance, so repeated sign-up clicks replace the manager that
     * CheckLoginWithFacebookResult forwards to.
     */
    private fun setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                logger.logDebug(TAG, "FacebookCallback.onSuccess...")
                // The access token string is the only parameter passed, and only a success handler
                // is given, so failures of this call go to whatever default executeUseCase
                // applies.
                executeUseCase(loginWithFacebookUseCase, loginResult.accessToken.token, ::handleLoginWithFacebookResponse)
            }

            override fun onCancel() {
                logger.logDebug(TAG, "FacebookCallback.onCancel...")
                // A cancelled Facebook login clears the loading flag and message left by
                // OnSignUpClick and CheckLoginWithFacebookResult, and emits nothing else.
                updateState(state.copy(isLoading = false, loadingMessage = ""))
            }

            override fun onError(exception: FacebookException) {
                logger.logError(TAG, exception, "FacebookCallback.onError -> exception: ${exception.javaClass}, message: ${exception.message}")
                // An authorization error while an access token still exists logs out of Facebook
                // and dispatches OnSignUpClick again, which sets loading, builds a fresh
                // CallbackManager and emits NavigateToSignUp once more.
                if ((exception is FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                    dispatchAction(LandingAction.OnSignUpClick)
                } else {
                    updateState(state.copy(isLoading = false, loadingMessage = ""))
                    // For other errors, loading is cleared and a snackbar is shown only when the
                    // exception has a non-null message.
                    exception.message?.let { emitEffect(LandingEffect.ShowSnackBar(it)) }
                }
            }
        })
    }

    /**
     * Clears the loading flag and message before the base handling. handleLoginFailure and
     * handleResetPasswordFailure fall back to this for any failure they do not map themselves.
     */
    override fun handleFailure(failure: IFailure, function: (() -> Unit)?) {
        logger.logDebug(TAG, "handleFailure -> failure: $failure, errorMessage: ${(failure as? Failure)?.errorMessage}")
        updateState(state.copy(isLoading = false, loadingMessage = ""))
        super.handleFailure(failure, function)
    }

    /**
     * Loading is shown with a fixed English message rather than a string resource, and
     * NavigateToHome is emitted before the login request is started.
     */
    private fun login(email: Email, password: Password) {
        updateState(state.copy(isLoading = true, loadingMessage = "Logging you in, please wait..."))
        emitEffect(LandingEffect.NavigateToHome)
        executeUseCase(loginUseCase, LoginParams(email, password), ::handleLoginResponse, ::handleLoginFailure)
    }

    /**
     * The Unit result carries nothing; a successful email login simply continues into
     * fetchUserAndUpload, the same as the Facebook path.
     */
    private fun handleLoginResponse(unit: Unit) {
        logger.logDebug(TAG, "handleLoginResponse...")
        fetchUserAndUpload()
    }

    /**
     * This shares the same continuation as email login, so both login paths behave alike from the
     * user fetch onward.
     */
    private fun handleLoginWithFacebookResponse(unit: Unit) {
        logger.logDebug(TAG, "handleLoginWithFacebookResponse...")
        fetchUserAndUpload()
    }

    /**
     * The dialog receives the raw string from email.value, and loading is cleared before it is
     * shown.
     */
    private fun handleResetPasswordResponse(email: Email) {
        logger.logDebug(TAG, "handleResetPasswordResponse...")
        updateState(state.copy(isLoading = false, loadingMessage = ""))
        emitEffect(LandingEffect.ShowResetPasswordLinkSentDialog(email.value))
    }

    /**
     * Validation failures become inline field errors that keep the typed text, and Unauthorized
     * becomes a login-failed toast. Each of these clears loading itself, and all other failures go
     * to handleFailure.
     */
    private fun handleLoginFailure(failure: IFailure, function: (() -> Unit)?) {
        logger.logDebug(TAG, "handleLoginFailure -> failure: $failure, errorMessage: ${(failure as? Failure)?.errorMessage}")
        when (failure) {
            is ValidationFailure.WrongEmail -> {
                updateState(
                    state.copy(
                        email = InputValue(
                            text = state.email.text,
                            error = failure.cause.emailErrorMessage(appContext)
                        ),
                        isLoading = false,
                        loadingMessage = ""
                    )
                )
            }
            is ValidationFailure.WrongPassword -> {
                updateState(
                    state.copy(
                        password = InputValue(
                            text = state.password.text,
                            error = failure.cause.passwordErrorMessage(appContext)
                        ),
                        isLoading = false,
                        loadingMessage = ""
                    )
                )
            }
            is Failure.Unauthorized -> {
                // Wrong credentials rejected by the server show no field error; both inputs keep
                // their text and only the toast appears.
                updateState(state.copy(isLoading = false, loadingMessage = ""))
                emitEffect(LandingEffect.ShowToast(appContext.getString(R.string.error_login_fail)))
            }
            else -> {
                // Passing function on unchanged lets the base handler use the retry callback, if
                // there is one, for failures not mapped above.
                handleFailure(failure, function)
            }
        }
    }

    /**
     * Only WrongEmail is mapped, and its message goes to the resetPassword field rather than to
     * the login email field; every other failure is handed to handleFailure, which clears loading.
     */
    private fun handleResetPasswordFailure(failure: IFailure, function: (() -> Unit)?) {
        logger.logDebug(TAG, "handleResetPasswordFailure -> failure: $failure, errorMessage: ${(failure as? Failure)?.errorMessage}")
        when (failure) {
            is ValidationFailure.WrongEmail -> {
                updateState(
                    state.copy(
                        resetPassword = InputValue(
                            text = state.resetPassword.text,
                            error = failure.cause.emailErrorMessage(appContext)
                        ),
                        isLoading = false,
                        loadingMessage = ""
                    )
                )
            }
            else -> {
                handleFailure(failure, function)
            }
        }
    }
}
