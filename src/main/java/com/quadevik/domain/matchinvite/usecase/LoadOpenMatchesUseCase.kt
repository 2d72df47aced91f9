/*
 * Resolves the auth session, then fetches the open matches with it in one suspending call. The
 * repository is called only after the session lookup succeeds.
 */
package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case for loading open matches, resolving the auth session first.
 */
class LoadOpenMatchesUseCase(
    private val matchInvitesRepository: GetOpenMatchesUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<OpenMatch>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<OpenMatch>> {
        val sessionResult = getAuthSessionUseCase.getAuthSession(Unit)
        // An Either.Error from the session lookup is returned unchanged, so the caller gets the
        // auth failure and no fetch is attempted.
        return when (sessionResult) {
            is Either.Error -> sessionResult
            is Either.Success -> {
                matchInvitesRepository.fetchOpenMatches(sessionResult.success, Unit)
            }
        }
    }
}
