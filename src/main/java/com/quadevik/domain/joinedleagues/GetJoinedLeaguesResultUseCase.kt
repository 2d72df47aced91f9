/*
 * Returns a single result for the current auth session's leagues by calling fetchLeagues once the
 * session lookup succeeds; a session failure is returned as is, so the repository is never called
 * without a session.
 */
package com.quadevik.domain.joinedleagues

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetJoinedLeaguesResultUseCase(
    private val joinedLeaguesRepository: ObservableLeagues,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<League>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<League>> {
        return when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> result
            is Either.Success -> {
                val authSession = result.success
                // The repository's Either is returned directly, so its own failures reach callers
                // unchanged.
                joinedLeaguesRepository.fetchLeagues(authSession, Unit)
            }
        }
    }
}
