/*
 * Runs the personal-details step of a vertical stepper form: first and last name, gender and birth
 * date. Name edits arrive through the view callbacks. Gender and birth date are chosen in dialogs,
 * whose picks come back through onGenderSelected and onBirthDateSelected. Every change mutates the
 * shared PersonalDetailsState and asks the stepper to re-mark the step. isStepDataValid first
 * writes fresh name errors into the state and onto the input widgets, and only then reads them
 * through isComplete. createStepContentLayout must run first, since view and state are lateinit.
 */
package com.quadevik.presentation.feature.account.steps

import android.os.Bundle
import android.view.View

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.validation2.FirstNameValidator
import com.quadevik.domain.validation2.LastNameValidator
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.birthday.BirthdayPickerDialog
import com.quadevik.presentation.dialog.gender.GenderDialog
import com.quadevik.presentation.view.formErrorMessage
import com.quadevik.presentation.view.genderLabel
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.widgets.input.InputWidget
import com.quadevik.scala.data.chat.DateUtils2
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import ernestoyaquello.com.verticalstepperform.Step

class PersonalDetailsStep(stepTitle: String) : Step<PersonalDetailsState>(stepTitle),
    PersonalDetailsView.PersonalDetailsCallback {

    private lateinit var view: PersonalDetailsView
    private lateinit var state: PersonalDetailsState
    private var onStateChanged: ((state: PersonalDetailsState, result: Boolean) -> Unit)? = null
    private val firstNameValidator = FirstNameValidator()
    private val lastNameValidator = LastNameValidator()
    /**
     * Complete means no stored name errors and a chosen gender; a birth date is not required. The
     * errors are only as fresh as the last showFirstNameError and showLastNameError calls, and
     * both start as null on a new state.
     */
    private fun isComplete(personalDetailsState: PersonalDetailsState): Boolean {
        if (personalDetailsState.getFirstNameError() == null && personalDetailsState.getLastNameError() == null && personalDetailsState.getGender() != null) {
            return true
        } else {
            return false
        }
    }

    /**
     * Returns null when the name is valid, or else a localized message built from the view's
     * context. So the view must already exist.
     */
    private fun validateLastName(str: String?): String? {
        var obj: String?
        var result: String? = null
        if (lastNameValidator.validate(str)) {
            obj = result
        } else {
            obj = lastNameValidator.formErrorMessage(view.context)
        }
        return obj
    }

    private fun validateFirstName(str: String?): String? {
        var obj: String?
        var result: String? = null
        if (firstNameValidator.validate(str)) {
            obj = result
        } else {
            obj = firstNameValidator.formErrorMessage(view.context)
        }
        return obj
    }

    /**
     * The error is always stored in the state, but it is shown on the widget only for a non-blank
     * name. An empty field can therefore block completion without a visible message if the
     * validator rejects it.
     */
    private fun showFirstNameError() {
        state.setFirstNameError(validateFirstName(state.getFirstName()))
        if (state.getFirstName().isNotBlank()) {
            view.findViewById<InputWidget>(R.id.firstNameIw).setError(state.getFirstNameError())
        } else {
            view.findViewById<InputWidget>(R.id.firstNameIw).setError(null)
        }
    }

    private fun showLastNameError() {
        state.setLastNameError(validateLastName(state.getLastName()))
        if (state.getLastName().isNotBlank()) {
            view.findViewById<InputWidget>(R.id.lastNameIw).setError(state.getLastNameError())
        } else {
            view.findViewById<InputWidget>(R.id.lastNameIw).setError(null)
        }
    }

    override fun createStepContentLayout(): View {

        // Each layout build starts from an empty state.
        state = PersonalDetailsState()

        view = PersonalDetailsView(context)
        view.bind(state)
        view.callback = this
        return view
    }

    override fun getStepData(): PersonalDetailsState {
        return state
    }

    /**
     * The view must already be created, since it is rebound at once.
     */
    fun setState(personalDetailsState: PersonalDetailsState) {
        this.state = personalDetailsState
        this.view.bind(this.state)
    }

    fun setOnStateChanged(listener: ((state: PersonalDetailsState, result: Boolean) -> Unit)?) {
        this.onStateChanged = listener
    }

    /**
     * Example: first name "Anna", last name "Berg", a gender set and no birth date give "Anna
     * Berg,  " followed by the gender label. Note the two spaces after each comma. The result is
     * empty when the step is not complete.
     */
    override fun getStepDataAsHumanReadableString(): String {
        var summary = ""
        if (isComplete(getStepData())) {
            summary = "${state.getFirstName()} ${state.getLastName()}"
            state.getGender()?.let {
                summary += ",  ${it.genderLabel(context)}"
            }
            // Appends the formatted date, not the raw one.
            state.getBirthDate()?.let {
                summary += ",  $it"
            }
        }
        return summary
    }

    override fun isStepDataValid(stepData: PersonalDetailsState): IsDataValid {
        // Refreshes both stored errors before isComplete reads them; swapping this order would
        // judge stale errors.
        showFirstNameError()
        showLastNameError()
        return if (isComplete(stepData)) {
            // The listener gets this step's own state field, not the stepData argument.
            onStateChanged?.invoke(state, true)
            IsDataValid(true, "")
        } else {
            onStateChanged?.invoke(state, false)
            IsDataValid(false, "")
        }
    }

    override fun onStepClosed(animated: Boolean) {
        // do nothing
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {
        // do nothing
    }

    override fun onStepMarkedAsUncompleted(animated: Boolean) {
        // do nothing
    }

    override fun onStepOpened(animated: Boolean) {
        // do nothing
    }

    override fun onFirstNameChanged(value: String) {
        // The view is not rebound here, since the typed text already shows in the field.
        state.setFirstName(value)
        markAsCompletedOrUncompleted(true)
    }

    override fun onLastNameChanged(value: String) {
        state.setLastName(value)
        markAsCompletedOrUncompleted(true)
    }

    override fun onGenderClicked() {
        // Opens the dialog with the current gender, or with null if none is set.
        tryToShowDialog(context, GenderDialog.factory.newInstance(state.getGender()))
    }

    override fun onBirthDateClicked() {
        // The picker gets the raw date rather than the display-formatted one.
        tryToShowDialog(context, BirthdayPickerDialog.factory.newInstance(state.getBirthDate2()))
    }

    fun onGenderSelected(gender: Gender) {
        // Logs the analytics event under the registration screen label before storing the pick.
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.reg_gender_selected.toString(), AnalyticsEvent.reg_gender_selected.label)
        AnalyticsLogger.logEvent(context, AnalyticsScreen.Registration.label, bundle)
        state.setGender(gender)
        view.bind(state)
        markAsCompletedOrUncompleted(true)
    }

    fun onBirthDateSelected(birthDate: String) {
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.reg_dob_selected.toString(), AnalyticsEvent.reg_dob_selected.label)
        AnalyticsLogger.logEvent(context, AnalyticsScreen.Registration.label, bundle)
        state.setBirthDate(birthDate)
        // Converts from DATE_FORMAT to DAY_MONTH_YEAR_FORMAT for display. The raw value is kept
        // alongside it for reopening the picker.
        state.setBirthDateFormatted(
            DateUtils2.formatDateWithPattern(
                birthDate,
                DateUtils2.DATE_FORMAT,
                DateUtils2.DAY_MONTH_YEAR_FORMAT
            )
        )
        // Rebinds so the new date shows, then re-marks the step.
        view.bind(state)
        markAsCompletedOrUncompleted(true)
    }
}
