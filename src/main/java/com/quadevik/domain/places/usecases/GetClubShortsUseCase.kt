/*
 * Turns the full club list from GetClubsUseCase into id and name pairs.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetClubShortsUseCase(
    private val getClubsUseCase: GetClubsUseCase
) : UseCase2<Unit, List<ClubShort>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<ClubShort>> {
        // Errors pass through unchanged; each Club maps to one ClubShort, keeping order and count,
        // so an empty list stays empty.
        return when(val clubs = getClubsUseCase.compute(params)){
            is Either.Error -> clubs
            is Either.Success -> Either.Success(clubs.success.map { ClubShort(it.id, it.name) })
        }

    }
}
