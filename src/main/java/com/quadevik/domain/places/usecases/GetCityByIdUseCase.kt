/*
 * Finds one city by id by loading all cities through GetCitiesUseCase and scanning them in order.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetCityByIdUseCase(
    private val getCitiesUseCase: GetCitiesUseCase
) : UseCase2<GetCityByIdParams, City>() {

    override suspend fun compute(params: GetCityByIdParams): Either<IFailure, City> {
        // Repository errors pass through unchanged; an empty list or no matching id gives
        // NotFoundError, and with duplicate ids the first match wins.
        return when(val cities = getCitiesUseCase.compute(Unit)){
            is Either.Error -> cities
            is Either.Success -> cities.success.find { it.id == params.cityId }?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("City not found"))
        }
    }
}
