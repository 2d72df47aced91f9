/*
 * Holds one player as Gson reads it from JSON, with @SerializedName mapping snake_case keys to
 * camelCase properties and nested objects read into their own DTO types.
 */
package com.quadevik.data.dto.players

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.AssetDto
import com.quadevik.data.dto.SportDto
import com.quadevik.data.dto.places.CityDto
import com.quadevik.data.dto.places.ClubDto

/**
 * Only id is non-nullable; sports defaults to an empty list but is still typed nullable, so
 * readers must handle null too.
 */
data class PlayerDto(
    @SerializedName("id") val id: Int,
    @SerializedName("email") val email: String?,
    @SerializedName("asset") val asset: AssetDto?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("birthdate") val birthdate: String?,
    @SerializedName("bio") val bio: String?,
    @SerializedName("playing_style") val playingStyle: String?,
    @SerializedName("sports") val sports: List<SportDto>? = emptyList(),
    @SerializedName("gender") val gender: String?,
    @SerializedName("city") val city: CityDto?,
    @SerializedName("club") val club: ClubDto?,
    @SerializedName("pivot") val pivot: PlayerPivotDto?
)
