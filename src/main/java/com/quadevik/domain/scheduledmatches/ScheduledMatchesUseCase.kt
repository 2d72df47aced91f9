/*
 * Parameterless scheduled-match query that adds getScheduledMatches, which streams either a
 * failure or the match list as a Flow rather than a single result.
 */
package com.quadevik.domain.scheduledmatches

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ScheduledMatchesUseCase : ScheduledMatchesQuery<Unit> {
    suspend fun getScheduledMatches(
        authSession: AuthSession
    ): Flow<Either<IFailure, List<ScheduledMatch>>>
}
