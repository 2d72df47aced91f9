/*
 * Resolves a city by passing CreateCityParams straight to PlaceLookup's findCity and returning its
 * Either, success or failure, unchanged, with no checks of its own.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.PlaceLookup
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class CreateCityUseCase(
    private val placesRepository: PlaceLookup
) : UseCase2<CreateCityParams, City>() {
    override suspend fun compute(params: CreateCityParams): Either<IFailure, City> =
        placesRepository.findCity(params)
}
