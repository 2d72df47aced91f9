/*
 * Parameterless closed-match query that adds getClosedMatches, which delivers results as a Flow of
 * Either values rather than a single result.
 */
package com.quadevik.domain.closedmatches

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ClosedMatchesUseCase : ClosedMatchesQuery<Unit> {
    suspend fun getClosedMatches(authSession: AuthSession): Flow<Either<IFailure, List<ClosedMatch>>>
}
