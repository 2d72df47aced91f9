/*
 * Fetches open matches once for the current auth session and returns them as a single Either
 * result; a session failure ends the call early.
 */
package com.quadevik.domain.usecase.openmatch2

import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class OpenMatchesRetryUseCase(
    private val matchOutboxRepository: MatchOutboxRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<Unit, List<OpenMatch>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<OpenMatch>> {
        val sessionResult = getAuthSessionUseCase.execute(Unit)
        val session = when (sessionResult) {
            is Either.Error -> return sessionResult
            is Either.Success -> sessionResult.success
        }
        // The resolved session goes along with Unit params, and whatever Either comes back,
        // success or failure, is returned unchanged.
        return matchOutboxRepository.fetchOpenMatches(
            authSession = session,
            params = Unit,
        )
    }
}
