/*
 * Parameterless open-match query whose observeOpenMatches overload takes only the session and
 * returns a Flow, instead of the single Either from the inherited version.
 */
package com.quadevik.domain.data

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ObserveOpenMatchesUseCase : ParamOpenMatchesQuery<Unit> {
    suspend fun observeOpenMatches(
        authSession: AuthSession
    ): Flow<Either<IFailure, List<OpenMatch>>>
}
