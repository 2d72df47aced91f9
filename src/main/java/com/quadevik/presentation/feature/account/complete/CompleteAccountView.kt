/*
 * Hosts a three-step vertical stepper form (personal details, sport, location) for finishing an
 * account, inflated into this FrameLayout. Each step reports state changes, which are forwarded to
 * the nullable Callback. The host pushes state back with render() and feeds picker results through
 * the set methods. When the form finishes or is cancelled, the stepper calls the listener methods
 * here, which only notify the callback.
 */
package com.quadevik.presentation.feature.account.complete

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.LocationStep
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsStep
import com.quadevik.presentation.feature.account.steps.SportState
import com.quadevik.presentation.feature.account.steps.SportStep
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener
import kotlinx.android.synthetic.main.view_create_account.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class CompleteAccountView : FrameLayout, StepperFormListener, KoinComponent {

    private val logger: Logger by inject()

    /**
     * Property initializers run before the init block, so all three steps exist when init wires
     * their listeners and passes them to setup; context is already set by the superclass
     * constructor at this point.
     */
    private val personalDetailsStep = PersonalDetailsStep(context.getString(R.string.title_step_personal_details))
    private val sportStep = SportStep(context.getString(R.string.title_step_sport))
    private val locationStep = LocationStep(context.getString(R.string.title_step_location))

    interface Callback {
        fun onPersonalDetailsChanged(state: PersonalDetailsState)
        fun onSportChanged(state: SportState)
        fun onLocationChanged(state: LocationState)

        fun onAccountCompleted()
        fun onBackRequested()
    }

    /**
     * While this is null, the safe calls drop every step change and form event, so the host should
     * assign it before the user interacts.
     */
    var callback: Callback? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.view_create_account, this)

        // Only the state is forwarded; the step-completed flag is not passed to the callback.
        personalDetailsStep.setOnStateChanged { personalDetailsState, isStepCompleted ->
            callback?.onPersonalDetailsChanged(personalDetailsState)
        }

        // This step registers through setStateListener rather than setOnStateChanged, but forwards
        // its state the same way.
        sportStep.setStateListener { sportState, isStepCompleted ->
            callback?.onSportChanged(sportState)
        }

        locationStep.setOnStateChanged { locationState, isStepCompleted ->
            callback?.onLocationChanged(locationState)
        }

        // This view is passed as the form listener, which is how onCompletedForm() and onCancelledForm() below get called.
        // Steps appear in argument order.
        stepperView.setup(this, personalDetailsStep, sportStep, locationStep).apply {
            // With bottom navigation hidden and no confirmation step, the last step's button,
            // labelled as completing the account, finishes the form directly.
            displayBottomNavigation(false)
            includeConfirmationStep(false)
            stepNextButtonText(context.getString(R.string.action_next))
            lastStepNextButtonText(context.getString(R.string.action_complete_account))
            // init() comes last so that the options set above are in place when the form is built.
            init()
        }
    }

    fun render(model: CompleteAccountStateView) {
        // A null part of the model leaves that step unchanged, so render can update one step
        // without resetting the others.
        model.personalDetailsState?.apply(personalDetailsStep::setState)
        model.sportState?.apply(sportStep::setSportState)
        model.locationState?.apply(locationStep::setState)
        // The loading flag is applied on every render, whatever the step states are.
        loadingWidget.applyLoading(model.showLoading)
    }

    // Stepper form listener callback, forwarded as a back request
    override fun onCancelledForm() {
        callback?.onBackRequested()
    }

    /**
     * onCompletedForm() only notifies the callback and never ends the pending attempt itself. This is the way to
     * end it.
     */
    fun cancelCompletion() {
        stepperView.cancelFormCompletionOrCancellationAttempt()
    }

    fun setGender(gender: Gender) {
        personalDetailsStep.onGenderSelected(gender)
    }

    fun setBirthDate(birthDate: String) {
        personalDetailsStep.onBirthDateSelected(birthDate)
    }

    /**
     * The ranking value is passed to the step as its rating for the given sport type.
     */
    fun setSport(sportType: SportType, ranking: Double) {
        sportStep.updateRating(sportType, ranking)
    }

    fun setCity(city: City) {
        locationStep.setCity(city)
    }

    fun setClub(club: Club) {
        locationStep.setClub(club)
    }

    // Stepper form listener callback, forwarded as account completion
    override fun onCompletedForm() {
        callback?.onAccountCompleted()
    }
}
