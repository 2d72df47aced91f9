/*
 * Resolves the current auth session, then returns the single Either result of observeOpenMatches,
 * called with named arguments, for that session; this follows the same early return as the retry
 * use case.
 */
package com.quadevik.domain.usecase.openmatch2

import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class OpenMatchesUseCase(
    private val matchOutboxRepository: MatchOutboxRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<Unit, List<OpenMatch>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<OpenMatch>> {
        val sessionResult = getAuthSessionUseCase.execute(Unit)
        val session = when (sessionResult) {
            is Either.Error -> return sessionResult
            is Either.Success -> sessionResult.success
        }
        // The dependency's result becomes this use case's result directly, with no mapping of the
        // match list.
        return matchOutboxRepository.observeOpenMatches(
            authSession = session,
            params = Unit,
        )
    }
}
