/*
 * Gives a stream of open-match results for the current auth session by resolving the session once
 * and then returning the observing dependency's flow unchanged; the dependency's real type is
 * ObserveOpenMatchesUseCase, imported under the MatchOutboxRepository alias.
 */
package com.quadevik.domain.usecase.openmatch2

import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class OpenMatchesFlowUseCase(
    private val matchOutboxRepository: MatchOutboxRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase<Unit, List<OpenMatch>>() {
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<OpenMatch>>> {
        // The session is resolved once per perform call, before any flow exists, so a session
        // failure never reaches observeOpenMatches.
        val sessionResult: Either<IFailure, AuthSession> = getAuthSessionUseCase.execute(Unit)
        val session = when (sessionResult) {
            is Either.Error -> return flowOf(sessionResult)
            is Either.Success -> sessionResult.success
        }
        return matchOutboxRepository.observeOpenMatches(session)
    }
}
