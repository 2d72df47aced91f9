/*
 * Loads the closed matches for the signed-in session in one step: compute first gets the session
 * from AuthSessionUseCase, and only on success hands it to the repository's fetchClosedMatches,
 * returning that single Either.
 */
package com.quadevik.domain.usecase.closedmatches

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase as MatchResultsRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ClosedMatchesLoader(
    private val matchResultsRepository: MatchResultsRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<ClosedMatch>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<ClosedMatch>> {
        // An auth Error is returned as is, so fetchClosedMatches runs only with a valid session.
        return when (val authResult = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> authResult
            is Either.Success -> matchResultsRepository.fetchClosedMatches(authResult.success, Unit)
        }
    }
}
