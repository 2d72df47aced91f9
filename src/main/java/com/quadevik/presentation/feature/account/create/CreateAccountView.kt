/*
 * Hosts a four-step vertical sign-up form that runs account details, personal details, sport and
 * location in that order, and reports to a host through a callback. Each step's state listener
 * forwards that step's new state to the matching callback method. Finishing the form requests
 * account creation, and cancelling it requests login. The host sends state back in through
 * render() and the individual setters. The error and button methods temporarily repurpose the
 * stepper's shared step button, and showNextStepButton() puts it back to normal.
 */
package com.quadevik.presentation.feature.account.create

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.account.steps.AccountDetailsState
import com.quadevik.presentation.feature.account.steps.AccountDetailsStep
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.LocationStep
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsStep
import com.quadevik.presentation.feature.account.steps.SportState
import com.quadevik.presentation.feature.account.steps.SportStep
import com.quadevik.presentation.widgets.StepperView
import com.quadevik.presentation.widgets.loading.LoadingWidget
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener
import kotlinx.android.synthetic.main.view_step_your_account.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Implements StepperFormListener so the stepper's completion and cancellation events arrive here,
 * and KoinComponent so the logger can be injected.
 */
class CreateAccountView : FrameLayout, StepperFormListener, KoinComponent {

    private val logger: Logger by inject()

    /**
     * The step fields are built during property initialisation, which Kotlin runs after the
     * superclass constructor and before each constructor body, so context is available and setup()
     * sees all four steps already created.
     */
    private val accountDetailsStep = AccountDetailsStep(context.getString(R.string.title_step_account_details))
    private val personalDetailsStep = PersonalDetailsStep(context.getString(R.string.title_step_personal_details))
    private val sportStep = SportStep(context.getString(R.string.title_step_sport))
    private val locationStep = LocationStep(context.getString(R.string.title_step_location))
    /**
     * The callback may be null or attached after construction, and every forward uses a safe call,
     * so events that fire before a host attaches are dropped.
     */
    var callback: CreateAccountCallback? = null

    /**
     * Each on*Changed method receives only the state part of its step listener's callback, because
     * the second listener argument is ignored in setup().
     */
    interface CreateAccountCallback {
        fun onAccountDetailsChanged(accountDetailsState: AccountDetailsState)
        fun onPersonalDetailsChanged(personalDetailsState: PersonalDetailsState)
        fun onSportChanged(sportState: SportState)
        fun onLocationChanged(locationState: LocationState)
        fun onCreateAccountRequested()
        fun onLoginRequested()
    }

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        setup()
    }

    /**
     * Every constructor calls this once, so the layout is inflated and the stepper is wired
     * exactly once per instance.
     */
    private fun setup() {
        inflate(context, R.layout.view_create_account, this)
        accountDetailsStep.setValidityListener { state, _ ->
            callback?.onAccountDetailsChanged(state)
        }
        personalDetailsStep.setOnStateChanged { state, _ ->
            callback?.onPersonalDetailsChanged(state)
        }
        sportStep.setStateListener { state, _ ->
            callback?.onSportChanged(state)
        }
        locationStep.setOnStateChanged { state, _ ->
            callback?.onLocationChanged(state)
        }

        // This view is passed as the stepper's listener, so its onCompletedForm() and onCancelledForm() overrides are what
        // reach callback.
        findViewById<StepperView>(R.id.stepperView).setup(
                this,
                accountDetailsStep,
                personalDetailsStep,
                sportStep,
                locationStep
        ).apply {
            // The stepper is configured before init(): no bottom navigation, no extra confirmation
            // step, and a different label on the last step's button.
            displayBottomNavigation(false)
            includeConfirmationStep(false)
            stepNextButtonText(context.getString(R.string.action_next))
            lastStepNextButtonText(context.getString(R.string.action_create_account))
            init()
        }
    }

    /**
     * Applies only the non-null step states, so a null part leaves that step's current contents
     * untouched. The loading overlay is updated on every call.
     */
    fun render(model: CreateAccountStateSource) {
        model.accountDetailsState?.let {
            accountDetailsStep.setState(it)
        }
        model.personalDetailsState?.let {
            personalDetailsStep.setState(it)
        }
        model.sportState?.let {
            sportStep.setSportState(it)
        }
        model.locationState?.let {
            locationStep.setState(it)
        }
        findViewById<LoadingWidget>(R.id.loadingWidget).applyLoading(model.showLoading)
    }

    /**
     * Marks the email field with an error and repurposes the shared step button. errorCode is
     * compared only after the first condition.
     */
    fun showAccountExistsError(errorCode : Int) {
        when {
            // constant check, always true in this build
            "partnerproduction" == "partnerproduction" -> {
                // The login label, other colour and new click listener stay in place until
                // showNextStepButton() restores the normal button.
                val errorMessage = context.getString(R.string.account_already_knltb)
                accountDetailsStep.view.emailIw.setError(errorMessage)
                findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).apply {

                    text = context.getString(R.string.action_login)
                    backgroundTintList = context.resources.getColorStateList(R.color.otherAppColor)
                }
                findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).setOnClickListener {

                    // Calling the listener override directly reuses the cancelled-form path, so a
                    // tap ends in callback.onLoginRequested().
                    onCancelledForm()
                }
            }
            errorCode == 422 -> {
                val errorMessage = context.getString(R.string.account_linked_with_knltb)
                accountDetailsStep.view.emailIw.setError(errorMessage)
                findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).apply {

                    text = context.getString(R.string.action_download)
                    backgroundTintList = context.resources.getColorStateList(R.color.otherAppColor)
                }

                findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).setOnClickListener {
                    val knltbPackageName = "com.example.partnerapp"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$knltbPackageName"))

                    context.startActivity(intent, null)
                }
            }
            else -> {
                val errorMessage = context.getString(R.string.account_already_scala)
                accountDetailsStep.view.emailIw.setError(errorMessage)
                findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).apply {
                    text = context.getString(R.string.action_login)
                }
                findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).setOnClickListener {
                    onCancelledForm()
                }
            }
        }

    }


    /**
     * Hands the stepper's pending completion attempt back to the stepper, for example after a
     * failed create request, so the user can submit the form again.
     */
    fun cancelStepperSubmit() {
        findViewById<StepperView>(R.id.stepperView).cancelFormCompletionOrCancellationAttempt()
    }

    /**
     * Undoes showAccountExistsError(). It resets the label, the primary tint and the click
     * listener, and the listener moves the stepper forward one step again.
     */
    fun showNextStepButton() {
        findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).apply {

            text = context.getString(R.string.action_next)
            backgroundTintList = context.resources.getColorStateList(R.color.colorPrimary)
        }
        findViewById<StepperView>(R.id.stepperView).findViewById<MaterialButton>(R.id.step_button).setOnClickListener {

            findViewById<StepperView>(R.id.stepperView).goToNextStep(true)
        }
    }

    /**
     * Forwards a gender chosen outside the form to the personal-details step, which presumably
     * reports the change back through its state listener.
     */
    fun setGender(gender: Gender) {
        personalDetailsStep.onGenderSelected(gender)
    }

    /**
     * Passes the sport type and its numeric rating to the sport step together, so the step can
     * update the rating for that one sport.
     */
    fun setSport(sportType: SportType, sportValue: Double) {
        sportStep.updateRating(sportType, sportValue)
    }

    fun setCity(city: City) {
        locationStep.setCity(city)
    }

    fun setClub(club: Club) {
        locationStep.setClub(club)
    }

    /**
     * The association ID is stored on the location step, next to the city and club that the two
     * setters above also pass there.
     */
    fun setAssociationId(associationID: String) {
        locationStep.setAssociationId(associationID)
    }

    /**
     * Forwards the listener's onCompletedForm() to the create-account request.
     */
    override fun onCompletedForm() {
        callback?.onCreateAccountRequested()
    }

    /**
     * Forwards the listener's onCancelledForm() to the login request. The error paths' login button also routes
     * through here.
     */
    override fun onCancelledForm() {
        callback?.onLoginRequested()
    }

    /**
     * The birth date arrives as an already formatted String. This view does no parsing and passes
     * it straight to the personal-details step.
     */
    fun setBirthDate(birthDate: String) {
        personalDetailsStep.onBirthDateSelected(birthDate)
    }
}
