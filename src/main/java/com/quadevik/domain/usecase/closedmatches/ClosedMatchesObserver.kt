/*
 * Streams closed matches for the signed-in session: perform first resolves the session through
 * AuthSessionUseCase, then, on success, returns the repository's getClosedMatches flow for that
 * session as the caller's stream.
 */
package com.quadevik.domain.usecase.closedmatches

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase as MatchResultsRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ClosedMatchesObserver(
    private val matchResultsRepository: MatchResultsRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<ClosedMatch>>() {

    // An authentication failure is emitted as the single value of the returned flow
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<ClosedMatch>>> {
        // The session is read once, when perform runs, not on each emission; on success the
        // repository's flow is returned unchanged, so its values and completion are exactly those
        // of getClosedMatches.
        return when (val authResult = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> flowOf(authResult)
            is Either.Success -> matchResultsRepository.getClosedMatches(authResult.success)
        }
    }
}
