/*
 * Maps a user-to-role link in which user_id is required, while role_id and user_type may be null.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName

data class UserRolePivotDto(
    @SerializedName("user_id") val user_id: Int,
    @SerializedName("role_id") val role_id: Int?,
    @SerializedName("user_type") val user_type: String?
)
