/*
 * Finds one club by id by loading all clubs through GetClubsUseCase and scanning them in order.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetClubByIdUseCase(
    private val getClubsUseCase: GetClubsUseCase
) : UseCase2<GetClubByIdParams, Club>() {

    override suspend fun compute(params: GetClubByIdParams): Either<IFailure, Club> {
        // Repository errors pass through unchanged; an empty list or no matching id gives
        // NotFoundError, and with duplicate ids the first match wins.
        return when(val clubs = getClubsUseCase.compute(Unit)){
            is Either.Error -> clubs
            is Either.Success -> clubs.success.find { it.id == params.clubId }?.let { Either.Success(it) } ?: Either.Error(Failure.NotFoundError("Club not found"))
        }
    }
}
