/*
 * Holds the account creation screen's state as one immutable value: a loading flag plus one
 * nullable state for each step.
 */
package com.quadevik.presentation.feature.account.create

import com.quadevik.presentation.feature.account.steps.AccountDetailsState
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState

/**
 * Every property has a default, so CreateAccountState() means not loading with no step set, and
 * copy() can replace one step while keeping the rest.
 */
data class CreateAccountState(
    override val showLoading: Boolean = false,
    override val accountDetailsState: AccountDetailsState? = null,
    override val personalDetailsState: PersonalDetailsState? = null,
    override val sportState: SportState? = null,
    override val locationState: LocationState? = null
) : CreateAccountStateSource
