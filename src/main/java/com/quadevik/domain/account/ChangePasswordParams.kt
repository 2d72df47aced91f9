/*
 * Bundles the current password, the new password and its confirmation as input to the
 * password-change use cases.
 */
package com.quadevik.domain.account

import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.PasswordConfirm
import com.quadevik.domain.datatypes.PasswordNew

data class ChangePasswordParams(
    val password: Password,
    val passwordNew: PasswordNew,
    val passwordConfirm: PasswordConfirm
)
