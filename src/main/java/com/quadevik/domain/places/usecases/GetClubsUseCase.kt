/*
 * Fetches the full club list from PlacesRepository; GetClubByIdUseCase and GetClubShortsUseCase
 * call compute directly and build their results from this list.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetClubsUseCase(
    private val genericRepository: PlacesRepository
) : UseCase2<Unit, List<Club>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<Club>> = genericRepository.getClubs()
}
