/*
 * Looks up the current auth session and, if that succeeds, returns the repository's searchLeagues
 * result for it; a session Either.Error is passed straight back, so searchLeagues runs only with a
 * valid session.
 */
package com.quadevik.domain.joinedleagues

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetJoinedLeaguesUseCase(
    private val joinedLeaguesRepository: ObservableLeagues,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<League>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<League>> {
        return when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> result
            is Either.Success -> {
                val authSession = result.success
                // Unit fills the second searchLeagues argument, and its Either is returned
                // directly, so its errors reach callers unchanged.
                joinedLeaguesRepository.searchLeagues(authSession, Unit)
            }
        }
    }
}
