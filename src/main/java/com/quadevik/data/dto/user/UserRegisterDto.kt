/*
 * Describes the JSON body for registering a user, pairing credentials and names with profile,
 * sport, location and push-notification settings under snake_case keys.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.SportDto

/**
 * Gender, birth date and association_number can be null but have no default, so each constructor
 * call must pass them; push defaults to enabled on android, and language to en.
 */
data class UserRegisterDto(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birthdate") val birthDate: String?,
    @SerializedName("sports") val sports: List<SportDto>,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("club_id") val clubId: Int? = null,
    @SerializedName("push_enabled") val pushEnabled: Boolean = true,
    @SerializedName("push_device_platform") val pushDevicePlatform: String = "android",
    @SerializedName("association_number") val association_number: String?,
    @SerializedName("language") val language: String = "en"
)
