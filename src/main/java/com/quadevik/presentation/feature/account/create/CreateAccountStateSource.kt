/*
 * Read-only contract for the account creation state, implemented by CreateAccountState; code typed
 * against it can read the values but cannot copy or construct them.
 */
package com.quadevik.presentation.feature.account.create

import com.quadevik.presentation.feature.account.steps.AccountDetailsState
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState

interface CreateAccountStateSource {
    val showLoading: Boolean
    /**
     * Each step state is nullable, so readers must handle a step with no state yet.
     */
    val accountDetailsState: AccountDetailsState?
    val personalDetailsState: PersonalDetailsState?
    val sportState: SportState?
    val locationState: LocationState?
}
