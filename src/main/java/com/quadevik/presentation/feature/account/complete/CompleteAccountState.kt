/*
 * Holds a snapshot of the account-completion form: a loading flag plus the state of the personal
 * details, sport and location steps.
 */
package com.quadevik.presentation.feature.account.complete

import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState

/**
 * Every field has a default, so CompleteAccountState() means not loading with no step filled in
 * yet.
 */
data class CompleteAccountState(
    override val showLoading: Boolean = false,
    override val personalDetailsState: PersonalDetailsState? = null,
    override val sportState: SportState? = null,
    override val locationState: LocationState? = null,
): CompleteAccountStateView
