/*
 * Concrete immutable form state, replaced through copy. Its defaults give an idle form with
 * default inputs.
 */
package com.quadevik.presentation.feature.account.changepassword

import com.quadevik.presentation.widgets.input.InputValue

data class ChangePasswordState(
    override val showLoading: Boolean = false,
    override val currentPassword: InputValue = InputValue(),
    override val newPassword: InputValue = InputValue(),
    override val newPasswordConfirm: InputValue = InputValue()
) : ChangePasswordFormState
