/*
 * Fetches the closed matches for the signed-in session in one step: compute first asks
 * AuthSessionUseCase for the session, and only on success passes it to the repository's
 * observeClosedMatches, returning that single Either.
 */
package com.quadevik.domain.usecase.closedmatches

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase as MatchResultsRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ClosedMatchesFetcher(
    private val matchResultsRepository: MatchResultsRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<ClosedMatch>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<ClosedMatch>> {
        // An auth Error goes back unchanged, so the repository is never called without a session.
        return when (val authResult = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> authResult
            is Either.Success -> matchResultsRepository.observeClosedMatches(authResult.success, Unit)
        }
    }
}
