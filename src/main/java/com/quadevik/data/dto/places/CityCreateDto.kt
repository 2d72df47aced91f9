/*
 * Gson-mapped payload for creating a city; every field is required and non-null, including the
 * nested location, region and country create objects.
 */
package com.quadevik.data.dto.places

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.LocationCreateDto

data class CityCreateDto(
    @SerializedName("place_id")
    val placeId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("location")
    val location: LocationCreateDto,
    @SerializedName("region")
    val region: RegionCreateDto,
    @SerializedName("country")
    val country: CountryCreateDto
)
