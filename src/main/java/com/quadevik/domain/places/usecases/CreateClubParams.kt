/*
 * Carries club lookup input; the city id and web page may be null.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.Location

data class CreateClubParams(
    val placeId: String,
    val name: String,
    val cityId: Int?,
    val webPage: String?,
    val location: Location
)
