/*
 * Lists what the account completion screen can ask its view model to do: submit the form, load the
 * current account, log out, or replace the stored state of one form step.
 */
package com.quadevik.presentation.feature.account.complete

import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState

sealed class CompleteAccountAction {

    object CompleteAccount: CompleteAccountAction()

    object GetAccount: CompleteAccountAction()

    object Logout: CompleteAccountAction()

    data class OnPersonalDetailsStepUpdated(val personalDetailsState: PersonalDetailsState): CompleteAccountAction()

    data class OnSportStepUpdated(val sportState: SportState): CompleteAccountAction()

    data class OnLocationStepUpdated(val locationState: LocationState): CompleteAccountAction()

}
