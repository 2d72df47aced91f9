/*
 * Turns the full city list from GetCitiesUseCase into id and name pairs.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetCityShortsUseCase(
    private val getCitiesUseCase: GetCitiesUseCase
) : UseCase2<Unit, List<CityShort>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<CityShort>> {
        // Errors pass through unchanged; each City maps to one CityShort, keeping order and count,
        // so an empty list stays empty.
        return when(val cities = getCitiesUseCase.compute(params)){
            is Either.Error -> cities
            is Either.Success -> Either.Success(cities.success.map { CityShort(it.id, it.name) })
        }

    }
}
