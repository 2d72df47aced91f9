/*
 * Describes the JSON body for a partial profile update: every field is optional and defaults to
 * null, and each property maps to a snake_case key through Gson's SerializedName.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.AssetDto
import com.quadevik.data.dto.SportDto

/**
 * Under Gson's default settings, null properties are left out when serializing, so a caller can
 * set only the fields that change.
 */
data class UserProfileUpdateDto(
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("bio") val bio: String? = null,
    @SerializedName("birthdate") val birthDate: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("playing_style") val playingStyle: String? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("club_id") val clubId: Int? = null,
    @SerializedName("asset") val asset: AssetDto? = null,
    @SerializedName("sports") val sports: List<SportDto>? = null,
    @SerializedName("association_number") val association_number: String? = null
)
