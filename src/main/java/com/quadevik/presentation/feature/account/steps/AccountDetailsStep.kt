/*
 * Drives the email and password step of a vertical stepper form. createStepContentLayout builds a
 * fresh state and view, and each text change from the view writes into that state and asks the
 * stepper to recompute completion, which reaches isStepDataValid. That method re-validates all
 * three fields against the domain rules and pushes any error messages to the view. It also logs an
 * analytics event when the step turns valid and reports the result to an optional listener. State
 * and view are lateinit, so nothing here may run before the layout is created.
 */
package com.quadevik.presentation.feature.account.steps

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.PasswordConfirm
import com.quadevik.domain.datatypes.PasswordNew
import com.quadevik.domain.datatypes.Passwords
import com.quadevik.domain.datatypes.validate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.result.Either
import com.quadevik.presentation.view.confirmPasswordErrorMessage
import com.quadevik.presentation.view.emailErrorMessage
import com.quadevik.presentation.view.newPasswordErrorMessage
import com.quadevik.presentation.widgets.input.InputValue
import ernestoyaquello.com.verticalstepperform.Step
import kotlinx.android.synthetic.main.view_step_account_details.view.*

class AccountDetailsStep(stepTitle: String) :
    Step<AccountDetailsState>(stepTitle),
    AccountDetailsView.Callback {

    // Called on every isStepDataValid() with the step's state and whether all three fields are filled without
    // errors.
    private var validityListener: ((AccountDetailsState, Boolean) -> Unit)? = null

    // Remembers the previous outcome so the registration analytics event fires only when the step
    // goes from invalid to valid; for example, typing more into an already valid form logs
    // nothing, while blanking a field and refilling it logs again.
    private var wasDataValid = false

    lateinit var view: AccountDetailsView
    // Replaced by every createStepContentLayout and by setState; the change handlers mutate its
    // InputValues directly.
    private lateinit var state: AccountDetailsState

    // Each change handler stores the raw text in the shared state and then has the stepper
    // recompute completion, so the errors for all three fields refresh on every keystroke.
    override fun onPasswordChanged(value: String) {
        state.password.text = value
        markAsCompletedOrUncompleted(true)
    }

    override fun onEmailChanged(value: String) {
        state.email.text = value
        markAsCompletedOrUncompleted(true)
    }

    override fun onPasswordConfirmChanged(value: String) {
        state.passwordConfirm.text = value
        markAsCompletedOrUncompleted(true)
    }

    override fun onStepClosed(animated: Boolean) {}

    override fun onStepMarkedAsCompleted(animated: Boolean) {}

    override fun onStepMarkedAsUncompleted(animated: Boolean) {}

    override fun onStepOpened(animated: Boolean) {}

    // Returns the live state object, not a copy, so the stepData later passed to isStepDataValid
    // is the same object validateAll writes into.
    override fun getStepData(): AccountDetailsState {
        return state
    }

    override fun createStepContentLayout(): View {
        // A new empty state on each call means earlier input is lost unless setState is called
        // afterwards.
        state = AccountDetailsState()

        view = AccountDetailsView(context)
        view.bind(state)
        // The callback is attached after bind, so any change event raised while bind fills the
        // fields is not forwarded here.
        view.callback = this

        return view
    }

    // The step summary is the typed email, or empty when none was entered.
    override fun getStepDataAsHumanReadableString(): String {
        return state.email.text.ifEmpty {
            ""
        }
    }

    override fun isStepDataValid(stepData: AccountDetailsState): IsDataValid {

        // Validation must run first because the isFilled checks below read the error fields that
        // validateAll has just written.
        validateAll()

        // A field counts only when it is non-blank and error-free, so an empty field blocks the
        // step even though its validator leaves no error on it.
        return if (
            stepData.email.isFilled &&
            stepData.password.isFilled &&
            stepData.passwordConfirm.isFilled
        ) {

            if (!wasDataValid) {
                val args = Bundle()
                args.putString(AnalyticsEvent.reg_email_entered.toString(), AnalyticsEvent.reg_email_entered.label)
                args.putString(AnalyticsEvent.reg_pwd_entered.toString(), AnalyticsEvent.reg_pwd_entered.label)
                args.putString(AnalyticsEvent.reg_pwd_confirm_entered.toString(), AnalyticsEvent.reg_pwd_confirm_entered.label)
                AnalyticsLogger.logEvent(
                    context,
                    AnalyticsScreen.Registration.label,
                    args
                )
            }
            wasDataValid = true

            validityListener?.invoke(state, true)

            // The message is empty on both branches; problems are shown on the individual inputs
            // instead.
            IsDataValid(true, "")
        } else {
            wasDataValid = false
            validityListener?.invoke(state, false)

            IsDataValid(false, "")
        }
    }

    // Needs createStepContentLayout() to have built the view first, otherwise the lateinit view throws on bind.
    fun setState(accountDetailsState: AccountDetailsState) {
        this.state = accountDetailsState

        // setState does not re-validate, so the supplied errors stand until the next change
        // reaches isStepDataValid.
        view.bind(state)
    }

    // Passing null detaches the listener.
    fun setValidityListener(listener: ((AccountDetailsState, Boolean) -> Unit)?) {
        this.validityListener = listener
    }

    // All three run on any single change, so editing the password also re-checks whether the
    // confirmation still matches.
    private fun validateAll() {
        validateEmail()
        validatePassword()
        validatePasswordConfirm()
    }

    // Blank input clears the error instead of reporting one, so an untouched field shows no
    // message; non-blank input gets the message for its failure, or null when it is valid.
    private fun validateEmail() {
        if (state.email.text.isNotBlank()) {
            state.email.error = Email(state.email.text).validate().getFailureMessage()
        } else {
            state.email.error = null
        }
        view.emailIw.setError(state.email.error)
    }

    private fun validatePassword() {
        if (state.password.text.isNotBlank()) {
            state.password.error = PasswordNew(state.password.text).validate().getFailureMessage()
        } else {
            state.password.error = null
        }
        view.passwordIw.setError(state.password.error)
    }

    // Compares the confirmation against the current password text, whether or not that password
    // passed its own validation.
    private fun validatePasswordConfirm() {
        if (state.passwordConfirm.text.isNotBlank()) {
            state.passwordConfirm.error = Passwords(
                    PasswordNew(state.password.text),
                    PasswordConfirm(state.passwordConfirm.text)
                ).validate().getFailureMessage()
        } else {
            state.passwordConfirm.error = null
        }
        view.passwordConfirmIw.setError(state.passwordConfirm.error)
    }

    // An unrecognised failure maps to an empty but non-null error, which still keeps the field
    // from counting as filled.
    private val InputValue.isFilled
        get() = this.text.isNotBlank() && this.error == null

    // Maps a validation failure to its message; a successful validation yields no message
    private fun Either<IFailure, Unit>.getFailureMessage(): String? {
        return when (this) {
            is Either.Error -> when (val failure = this.error) {
                is ValidationFailure.WrongEmail -> failure.cause.emailErrorMessage(context)
                is ValidationFailure.WrongPasswordNew -> failure.cause.newPasswordErrorMessage(
                    context
                )
                is ValidationFailure.WrongPasswordConfirm -> failure.cause.confirmPasswordErrorMessage(
                    context
                )
                else -> ""
            }
            is Either.Success -> null
        }
    }
}
