/*
 * Gson-mapped city as read back, carrying a numeric id next to its string placeId.
 */
package com.quadevik.data.dto.places

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.LocationDto

/**
 * Kotlin callers must pass region, even if only as null; location and the created_at and
 * updated_at strings default to null.
 */
data class CityDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("place_id")
    val placeId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("region")
    val region: RegionDto?,
    @SerializedName("location")
    val location: LocationDto? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
