/*
 * Password change body; currentPassword is sent under the JSON key old_password.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName

data class UserChangePasswordDto(
    @SerializedName("old_password") val currentPassword: String,
    @SerializedName("password") val newPassword: String
)
