/*
 * Defines the fixed set of inputs for account creation as a sealed class: each update action
 * carries the complete new state of one of the four form steps, so a `when` over it can cover
 * every case.
 */
package com.quadevik.presentation.feature.account.create

import com.quadevik.presentation.feature.account.steps.AccountDetailsState
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState

sealed class CreateAccountAction {
    data class OnYourAccountStepUpdated(val accountDetailsState: AccountDetailsState) : CreateAccountAction()
    data class OnPersonalDetailsStepUpdated(val personalDetailsState: PersonalDetailsState) : CreateAccountAction()
    data class OnSportStepUpdated(val sportState: SportState) : CreateAccountAction()
    data class OnLocationStepUpdated(val locationState: LocationState) : CreateAccountAction()
    /**
     * Idle carries no data and is a single shared object, so every use refers to the same
     * instance.
     */
    object Idle : CreateAccountAction()
}
