/*
 * Defines the inputs the change-password screen sends to its view model. Three carry the raw text
 * of one field as it is edited, and one submits the change.
 */
package com.quadevik.presentation.feature.account.changepassword

import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.PasswordConfirm
import com.quadevik.domain.datatypes.PasswordNew

sealed class ChangePasswordAction {

    data class CurrentPasswordChanged(
        val currentPassword: String
    ) : ChangePasswordAction()

    data class NewPasswordChanged(
        val newPassword: String
    ) : ChangePasswordAction()

    data class NewPasswordConfirmChanged(
        val newPasswordConfirm: String
    ) : ChangePasswordAction()

    /**
     * Carries domain types rather than strings, so the view model hands them to the use case
     * without reading its own state.
     */
    data class ChangePassword(
        val password: Password,
        val passwordNew: PasswordNew,
        val passwordConfirm: PasswordConfirm
    ) : ChangePasswordAction()

}
