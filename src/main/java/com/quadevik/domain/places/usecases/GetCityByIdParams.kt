/*
 * Wraps the CityId that GetCityByIdUseCase matches against each city's id.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.CityId

data class GetCityByIdParams(val cityId: CityId)
