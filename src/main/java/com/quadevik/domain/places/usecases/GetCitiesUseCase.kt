/*
 * Fetches the full city list from PlacesRepository; GetCityByIdUseCase and GetCityShortsUseCase
 * call compute directly and build their results from this list.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetCitiesUseCase(
    private val genericRepository: PlacesRepository
) : UseCase2<Unit, List<City>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<City>> = genericRepository.getCities()
}
