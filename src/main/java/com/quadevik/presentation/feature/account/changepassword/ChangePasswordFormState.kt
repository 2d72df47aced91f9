/*
 * Read-only view of the form: a loading flag and one input value per password field.
 */
package com.quadevik.presentation.feature.account.changepassword

import com.quadevik.presentation.widgets.input.InputValue

interface ChangePasswordFormState {
    val showLoading: Boolean
    val currentPassword: InputValue
    val newPassword: InputValue
    val newPasswordConfirm: InputValue
}
