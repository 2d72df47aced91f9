/*
 * Resolves a club by passing CreateClubParams straight to PlaceLookup's findClub and returning its
 * Either, success or failure, unchanged, with no checks of its own.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.PlaceLookup
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class CreateClubUseCase(
    private val placesRepository: PlaceLookup
) : UseCase2<CreateClubParams, Club>() {
    override suspend fun compute(params: CreateClubParams): Either<IFailure, Club> =
        placesRepository.findClub(params)
}
