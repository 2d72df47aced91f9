/*
 * Passes the match from its params to the repository's removeMatch and returns that Either
 * unchanged. It does no session lookup and no checks of its own, so any failure comes from the
 * repository.
 */
package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case for updating an open match invite.
 */
class MatchInviteUpdateUseCase(
    private val matchInvitesRepository: GetOpenMatchesUseCase
) : UseCase2<MatchInviteUpdateParams, Unit>() {

    override suspend fun compute(params: MatchInviteUpdateParams): Either<IFailure, Unit> {
        return matchInvitesRepository.removeMatch(params.match)
    }
}
