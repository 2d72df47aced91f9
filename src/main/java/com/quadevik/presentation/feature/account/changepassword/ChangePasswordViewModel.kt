/*
 * Drives the change-password form. Edits replace one field's input value, and a submit sets
 * loading, runs the change-password use case and routes the outcome to a success or failure
 * handler. Every state change is a copy passed to updateState, and every outcome resets
 * showLoading to false. Validation failures mark the matching field, network failures go to the
 * base handling, and other failures and success become dialog effects.
 */
package com.quadevik.presentation.feature.account.changepassword

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.account.ChangePasswordParams
import com.quadevik.domain.account.ChangePasswordUseCase
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.view.validationErrorMessage
import com.quadevik.presentation.widgets.input.InputValue
import kotlin.coroutines.CoroutineContext

class ChangePasswordViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ChangePasswordState = ChangePasswordState(),
    changePasswordUseCase: ChangePasswordUseCase
) : EffectViewModel<ChangePasswordFormState, ChangePasswordState, ChangePasswordAction, ChangePasswordEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Used to resolve string resources for dialogs and validation messages.
     */
    private val context: Context = appContext

    /**
     * The changePasswordUseCase constructor parameter is captured by this initializer rather than
     * stored as a property.
     */
    override val actionHandler: (ChangePasswordAction) -> Unit = { action ->
        when (action) {
            is ChangePasswordAction.CurrentPasswordChanged -> {
                // A null second argument drops any validation message the failure handler put on
                // this field, so editing clears the error. The two branches below do the same.
                val inputValue = InputValue(action.currentPassword, null)
                val newState = state.copy(currentPassword = inputValue)
                updateState(newState)
            }
            is ChangePasswordAction.NewPasswordChanged -> {
                val inputValue = InputValue(action.newPassword, null)
                val newState = state.copy(newPassword = inputValue)
                updateState(newState)
            }
            is ChangePasswordAction.NewPasswordConfirmChanged -> {
                val inputValue = InputValue(action.newPasswordConfirm, null)
                val newState = state.copy(newPasswordConfirm = inputValue)
                updateState(newState)
            }
            is ChangePasswordAction.ChangePassword -> {
                // Loading is set before the call, and each branch of both handlers clears it
                // again.
                val loadingState = state.copy(showLoading = true)
                updateState(loadingState)

                // Params come from the action, not from the typed text in state.
                val params =
                    ChangePasswordParams(action.password, action.passwordNew, action.passwordConfirm)
                executeUseCase(
                    changePasswordUseCase,
                    params,
                    ::handleChangePasswordResponse,
                    ::handleChangePasswordFailure
                ) {
                    // Retry: dispatch the same change request again
                    dispatchAction(
                        ChangePasswordAction.ChangePassword(
                            action.password,
                            action.passwordNew,
                            action.passwordConfirm
                        )
                    )
                }
            }
        }
    }

    /**
     * The three validation cases put the message on one field's input value instead of sending a
     * dialog effect.
     */
    private fun handleChangePasswordFailure(failure: IFailure, function: (() -> Unit)?) {
        logger.logDebug(tag, "handleCompleteAccountFailure -> failure: $failure, errorMessage: ${failure.errorMessage}")

        when (failure) {
            is ValidationFailure.WrongPassword -> {
                // Keeps the typed text and attaches a message built from the failure's cause. The
                // other fields keep what they held, including any earlier message.
                val inputValue = InputValue(
                    state.currentPassword.text,
                    validationErrorMessage(failure.cause, context)
                )
                val newState = state.copy(showLoading = false, currentPassword = inputValue)
                updateState(newState)
            }
            is ValidationFailure.WrongPasswordNew -> {
                val inputValue = InputValue(
                    state.newPassword.text,
                    validationErrorMessage(failure.cause, context)
                )
                val newState = state.copy(showLoading = false, newPassword = inputValue)
                updateState(newState)
            }
            is ValidationFailure.WrongPasswordConfirm -> {
                val inputValue = InputValue(
                    state.newPasswordConfirm.text,
                    validationErrorMessage(failure.cause, context)
                )
                val newState = state.copy(showLoading = false, newPasswordConfirm = inputValue)
                updateState(newState)
            }
            is Failure.NetworkConnection -> {
                val loadingState = state.copy(showLoading = false)
                updateState(loadingState)
                // Network errors go to the shared base handling, together with the callback this
                // method received.
                super.handleFailure(failure, function)
            }
            else -> {
                val loadingState = state.copy(showLoading = false)
                updateState(loadingState)

                // Any other failure gets a fixed failure string, not the failure's own message.
                val errorDialogText = context.getString(R.string.error_password_change_failed)
                val dialogEffect = ChangePasswordEffect.ShowChangePasswordFailedDialog(errorDialogText)
                sendEffect(dialogEffect)
            }
        }
    }

    /**
     * The use case yields Unit, so nothing is read from the result. The dialog is sent before
     * loading is cleared.
     */
    private fun handleChangePasswordResponse(ignore: Unit) {
        logger.logDebug(tag, "handleCompleteAccountResponse...")
        val dialogText = context.getString(R.string.info_password_changed)
        val effect = ChangePasswordEffect.ShowPasswordChangedDialog(dialogText)
        sendEffect(effect)

        val newState = state.copy(showLoading = false)
        updateState(newState)
    }
}
