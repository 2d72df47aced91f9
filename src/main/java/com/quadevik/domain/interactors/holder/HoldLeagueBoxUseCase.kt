/*
 * Unpacks a LeagueBoxHoldParams and hands its league and box to AdminOperations.assignBox,
 * returning that call's Either.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class HoldLeagueBoxUseCase(private val holderRepository: AdminOperations) :
    UseCase2<LeagueBoxHoldParams, Unit>() {
    override suspend fun compute(params: LeagueBoxHoldParams): Either<IFailure, Unit> {
        // UseCase2 takes one input, so the league and box travel together in LeagueBoxHoldParams.
        return holderRepository.assignBox(params.league, params.box)
    }
}
