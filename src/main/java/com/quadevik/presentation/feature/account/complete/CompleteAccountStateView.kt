/*
 * Declares a read-only view of the account-completion state, so consumers can read it without
 * depending on the data class.
 */
package com.quadevik.presentation.feature.account.complete

import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState

interface CompleteAccountStateView {
    /**
     * A null step state means that step has no data yet.
     */
    val showLoading: Boolean
    val personalDetailsState: PersonalDetailsState?
    val sportState: SportState?
    val locationState: LocationState?
}
