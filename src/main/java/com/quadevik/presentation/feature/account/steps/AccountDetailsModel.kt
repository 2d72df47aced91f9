/*
 * Read-only view of the email, password and confirmation inputs that the account step binds.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.presentation.widgets.input.InputValue

interface AccountDetailsModel {
    val email: InputValue
    val password: InputValue
    val passwordConfirm: InputValue
}
