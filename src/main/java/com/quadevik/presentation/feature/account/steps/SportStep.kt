/*
 * A vertical-stepper step where the user sets a tennis rating, a padel rating or both.
 * createStepContentLayout builds a fresh SportState and SportView and registers this step as the
 * view's callback, so taps open a ChooseRatingDialog in pick mode. updateRating writes a rating
 * into the shared state, rebinds the view and marks the step completed. The step counts as valid
 * once either sport is set, and every validity check also reports the state and result to an
 * optional listener.
 */
package com.quadevik.presentation.feature.account.steps

import android.view.View
import com.quadevik.domain.entities.sport.Padel
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.sport.Tennis
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.dialog.rating.RatingMode
import com.quadevik.presentation.view.tryToShowDialog
import ernestoyaquello.com.verticalstepperform.Step

class SportStep(stepTitle: String) : Step<SportState>(stepTitle), SportView.SportCallback {


    private lateinit var sportView: SportView
    private lateinit var sportState: SportState
    /**
     * Called on every isStepDataValid run with the state and whether it has a selection; when
     * null, no one is notified.
     */
    private var stateListener: ((SportState, Boolean) -> Unit)? = null

    /**
     * Must run after createStepContentLayout(), because sportView is only assigned there and reading a lateinit field
     * before that throws.
     */
    fun setSportState(sportState: SportState) {
        this.sportState = sportState
        sportView.bind(sportState)
    }

    override fun onTennisClicked() {
        // Relies on sportState already being set, which createStepContentLayout does; with no
        // tennis entry the dialog gets a null rating.
        context.tryToShowDialog(
                ChooseRatingDialog.newInstance(SportType.TENNIS, sportState.tennis?.rating(), RatingMode.PICK)
        )
    }

    override fun onPadelClicked() {
        context.tryToShowDialog(
                ChooseRatingDialog.newInstance(SportType.PADEL, sportState.padel?.rating(), RatingMode.PICK)
        )

    }

    override fun createStepContentLayout(): View? {
        // A new state is made each time the layout is built, so earlier choices are lost until
        // setSportState supplies them again.
        sportState = SportState()
        sportView = SportView(context)
        sportView.bind(sportState)
        // Without this, taps in the view would not reach onTennisClicked or onPadelClicked.
        sportView.callback = this
        return sportView
    }

    /**
     * Each set sport becomes "<label> - <rating>". The comma appears only when both are present,
     * so one sport gives no separator and none gives an empty string.
     */
    override fun getStepDataAsHumanReadableString(): String? {
        var str: String = ""
        if (hasSelection(sportState)) {
            val tennis: String? = sportState.tennis?.let {
                context.getString(R.string.label_sport_tennis) + " - " + it.rating()
            } ?: ""

            val padel : String? = sportState.padel?.let {
                context.getString(R.string.label_sport_padel) + " - " + it.rating()
            } ?: ""

            str = if (tennis.isNullOrBlank().not() && padel.isNullOrBlank().not())
                "$tennis, $padel"
            else
                "$tennis$padel"
        }
        return str
    }


    /**
     * A null state counts as having no selection.
     */
    private fun hasSelection(state: SportState?): Boolean =
            (state?.tennis != null || state?.padel != null)

    fun setStateListener(listener: ((SportState, Boolean) -> Unit)?) {
        stateListener = listener
    }

    /**
     * Returns the live state object, so changes the caller makes also change this step.
     */
    override fun getStepData(): SportState = sportState

    /**
     * The check reads the state argument, but the listener is handed the sportState field. Both
     * branches leave the error message empty.
     */
    override fun isStepDataValid(state: SportState): IsDataValid {
        val result = if (hasSelection(state)) {
            stateListener?.invoke(sportState, true)
            IsDataValid(true, "")
        } else {
            stateListener?.invoke(sportState, false)
            IsDataValid(false, "")
        }

        return result
    }

    /**
     * The rating is narrowed to Float. Other sport types leave the state unchanged but still
     * rebind the view and call markAsCompletedOrUncompleted(true).
     */
    fun updateRating(sportType: SportType, rating: Double) {
        when (sportType) {
            SportType.TENNIS -> sportState.tennis = Tennis(rating.toFloat())

            SportType.PADEL -> sportState.padel = Padel(rating.toFloat())

            else -> {
            }
        }
        sportView.bind(sportState)
        // For tennis and padel the state now has a selection, so marking the step completed
        // matches what isStepDataValid would decide.
        markAsCompletedOrUncompleted(true)
    }

    override fun onStepClosed(animated: Boolean) {
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {
    }

    override fun onStepMarkedAsUncompleted(animated: Boolean) {
    }

    override fun onStepOpened(animated: Boolean) {
    }


}
