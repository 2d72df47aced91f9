/*
 * Loads suggested city leagues once as a single Either result rather than a stream. It looks up
 * the auth session first and calls fetchLeagues only when that lookup succeeds.
 */
package com.quadevik.domain.suggestedleagues.usecase

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class SuggestedCityLeaguesResultUseCase(
    private val leaguesRepository: ObservableLeaguesPage,
    private val authSessionUseCase: AuthSessionUseCase,
) : UseCase2<Unit, List<League>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<League>> {
        // A failed session lookup is handed back unchanged
        val authSession = when (val authResult = authSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return authResult
            is Either.Success -> authResult.value
        }
        // The leagues call runs only after a successful session lookup, and its Either is returned
        // as is.
        return leaguesRepository.fetchLeagues(authSession, PAGE_SIZE)
    }

    companion object {
        /**
         * Page size passed to fetchLeagues.
         */
        private const val PAGE_SIZE = 100
    }
}
