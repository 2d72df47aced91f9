/*
 * Holds the account inputs, each starting as a fresh InputValue whose text and error the step then
 * changes in place.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.presentation.widgets.input.InputValue

data class AccountDetailsState(
    override val email: InputValue = InputValue(),
    override val password: InputValue = InputValue(),
    override val passwordConfirm: InputValue = InputValue()
) : AccountDetailsModel
