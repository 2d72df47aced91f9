/*
 * Parameterless open-match query that adds getOpenMatches, which streams either a failure or the
 * match list as a Flow.
 */
package com.quadevik.domain.data

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface GetOpenMatchesUseCase : ParamOpenMatchesQuery<Unit> {
    suspend fun getOpenMatches(
        authSession: AuthSession
    ): Flow<Either<IFailure, List<OpenMatch>>>
}
