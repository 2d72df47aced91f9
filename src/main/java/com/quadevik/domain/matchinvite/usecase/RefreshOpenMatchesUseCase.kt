package com.quadevik.domain.matchinvite.usecase

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case that refreshes open matches, resolving the auth session first.
 */
class RefreshOpenMatchesUseCase(
    private val matchInvitesRepository: GetOpenMatchesUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<OpenMatch>>() {

    /**
     * Same shape as LoadOpenMatchesUseCase, but calls observeOpenMatches (a forced fetch) instead of
     * fetchOpenMatches.
     */
    override suspend fun compute(params: Unit): Either<IFailure, List<OpenMatch>> {
        // Without a session the error is returned directly and the repository is never called, so
        // no refresh is attempted.
        val sessionResult = getAuthSessionUseCase.getAuthSession(Unit)
        return when (sessionResult) {
            is Either.Error -> sessionResult
            is Either.Success -> sessionResult.success.let { session ->
                matchInvitesRepository.observeOpenMatches(session, Unit)
            }
        }
    }
}
