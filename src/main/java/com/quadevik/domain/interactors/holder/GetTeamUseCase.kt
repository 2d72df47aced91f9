/*
 * Exposes AdminOperations.getTeam as a UseCase2 that takes no input.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetTeamUseCase(private val holderRepository: AdminOperations) : UseCase2<Unit, Team?>() {

    /**
     * A null team or a failure from the repository passes through unchanged.
     */
    override suspend fun compute(params: Unit): Either<IFailure, Team?> =
        holderRepository.getTeam()

}
