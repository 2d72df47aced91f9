/*
 * Passes the match from its params to the repository's updateMatch and returns that Either
 * unchanged. It does no session lookup and no checks of its own, so any failure comes from the
 * repository.
 */
package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case for removing an open match invite.
 */
class MatchInviteRemoveUseCase(
    private val matchInvitesRepository: GetOpenMatchesUseCase
) : UseCase2<MatchInviteRemoveParams, Unit>() {

    override suspend fun compute(params: MatchInviteRemoveParams): Either<IFailure, Unit> {
        return matchInvitesRepository.updateMatch(params.match)
    }
}
