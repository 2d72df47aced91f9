/*
 * Holds club data (name, contacts, city, location, chat id, sport ids and a confirmed flag), plus
 * country and region shapes for reading and creating.
 */
package com.quadevik.data.dto.places

import com.quadevik.data.dto.LocationDto

data class ClubDto(
    val id: Int,
    val placeId: String,
    val name: String,
    val info: String?,
    val city: CityDto?,
    val location: LocationDto?,
    val chatId: Int?,
    val sportIds: List<Int>?,
    val email: String?,
    val phoneNumber: String?,
    val webPage: String?,
    val confirmed: Boolean
)

data class CountryDto(val id: Int, val name: String, val code: String)

data class RegionDto(val id: Int, val name: String, val country: CountryDto?)

data class CountryCreateDto(val name: String, val code: String)

data class RegionCreateDto(val name: String)
