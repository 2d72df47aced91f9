/*
 * Wraps AdminOperations.deleteTeam as a UseCase2 that takes the team and yields Unit on success.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class HoldTeamUseCase(private val holderRepository: AdminOperations) : UseCase2<Team, Unit>() {

    /**
     * Failures from deleteTeam are returned unchanged.
     */
    override suspend fun compute(params: Team): Either<IFailure, Unit> =
        holderRepository.deleteTeam(params)
}
