/*
 * Runs the location step of a vertical stepper form. createStepContentLayout builds a fresh
 * LocationState and LocationView, binds them and makes this step the view's callback. That call
 * must come before setState, the setters or the click handlers, because view and state are
 * lateinit. View clicks open the city or club picker. Picked values come back through setCity,
 * setClub and setAssociationId, each of which updates the shared state, rebinds the view and asks
 * the stepper to re-mark the step.
 */
package com.quadevik.presentation.feature.account.steps

import android.app.Activity
import android.view.View

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.city.PickCityActivity
import com.quadevik.presentation.feature.club.PickClubActivity
import com.quadevik.presentation.view.showToastText
import ernestoyaquello.com.verticalstepperform.Step

class LocationStep(stepTitle: String) : Step<LocationState>(stepTitle), LocationView.Callback {

    private lateinit var view: LocationView
    private lateinit var state: LocationState
    /**
     * Gets the current state and the validity result each time isStepDataValid runs.
     */
    private var onStateChanged: ((state: LocationState, result: Boolean) -> Unit)? = null

    override fun createStepContentLayout(): View {

        // Each layout build starts from an empty state and drops any earlier one.
        state = LocationState()

        view = LocationView(context)
        view.bind(state)
        view.callback = this

        return view
    }

    override fun getStepData(): LocationState {
        return state
    }

    override fun getStepDataAsHumanReadableString(): String {

        // isComplete always returns true, so a summary is always built, even from an empty state.
        return if (isComplete(getStepData())) {

            // Missing values become empty strings, so the blank checks below treat null and blank
            // alike.
            val city = state.getCity()?.name ?: ""
            val club = state.getClub()?.name ?: ""
            val associationId = state.getQuery() ?: ""

            // The association ID shows only when city and club are both present. For example, city
            // "Oslo", no club and ID "A1" falls to the last branch and gives "Oslo". With no city
            // and club "North", the result is "North".
            when {
                city.isNotBlank() && club.isNotBlank() && associationId.isNotBlank() -> {
                    "$city, $club, $associationId"
                }
                city.isNotBlank() && club.isNotBlank() -> {
                    "$city, $club"
                }
                else -> {
                    "$city$club"
                }
            }
        } else {
            ""
        }
    }

    override fun isStepDataValid(stepData: LocationState): IsDataValid {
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

    fun setOnStateChanged(listener: ((state: LocationState, result: Boolean) -> Unit)?) {
        this.onStateChanged = listener
    }

    override fun onCityActionClick() {
        // Clicks are ignored when context is not an Activity, since the launcher takes one.
        val activity = context as? Activity ?: return
        PickCityActivity.launcher.launch(activity)
    }

    override fun onClubActionClick() {
        // The club picker needs the selected city's id and location, so a city must be chosen
        // first.
        val city = state.getCity()
        if (city != null) {
            val activity = context as? Activity
            if (activity != null) {
                PickClubActivity.launcher.launch(activity, city.id, city.location)
            }
            // Returns even when no Activity is available, so the toast only appears when no city
            // is set.
            return
        }
        val activity = context as? Activity
        if (activity != null) {
            showToastText(activity, context.getString(R.string.error_city_not_selected))
        }
    }

    /**
     * Replaces the state reference and rebinds, so later setter calls mutate the given object.
     */
    fun setState(locationState: LocationState) {
        this.state = locationState
        this.view.bind(state)
    }

    fun setCity(city: City) {
        state.setCity(city)
        view.bind(state)
        // Called after rebinding so the stepper re-marks the step against the updated state.
        markAsCompletedOrUncompleted(true)
    }

    fun setClub(club: Club) {
        state.setClub(club)
        view.bind(state)
        markAsCompletedOrUncompleted(true)
    }

    fun setAssociationId(associationID: String) {
        state.setAssociationId(associationID)
        view.bind(state)
        markAsCompletedOrUncompleted(true)
    }

    // Any location state, even an empty one, counts as complete
    private fun isComplete(locationState: LocationState): Boolean {
        return true
    }
}
