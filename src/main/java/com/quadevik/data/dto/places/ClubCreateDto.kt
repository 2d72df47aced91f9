/*
 * Gson-mapped payload for creating a club; cityId and webPage may be null, while placeId, name and
 * location are required.
 */
package com.quadevik.data.dto.places

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.LocationDto

data class ClubCreateDto(
    @SerializedName("place_id")
    val placeId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("city_id")
    val cityId: Int?,
    @SerializedName("web_page")
    val webPage: String?,
    @SerializedName("location")
    val location: LocationDto
)
