/*
 * Carries the place id, name, location, region and country fields that a city lookup needs.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.Location

data class CreateCityParams(
    val placeId: String,
    val name: String,
    val cityLocation: Location,
    val regionName: String,
    val countryName: String,
    val countryCode: String
)
