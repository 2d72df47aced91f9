/*
 * Looks up the auth session, then calls searchLeagues with it and PAGE_SIZE, returning one Either
 * result. It follows the same session-first order as the fetch and watch variants and differs only
 * in the repository method it calls.
 */
package com.quadevik.domain.suggestedleagues.usecase

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Loads the suggested city leagues for the current auth session.
 */
class SuggestedCityLeaguesUseCase(
    private val leaguesRepository: ObservableLeaguesPage,
    private val authSessionUseCase: AuthSessionUseCase,
) : UseCase2<Unit, List<League>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<League>> {
        // A failed session lookup is handed back unchanged
        val authSession = when (val authResult = authSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return authResult
            is Either.Success -> authResult.value
        }
        // Both success and failure from searchLeagues are passed to the caller without change.
        return leaguesRepository.searchLeagues(authSession, PAGE_SIZE)
    }

    companion object {
        /**
         * Page size passed to searchLeagues.
         */
        private const val PAGE_SIZE = 100
    }
}
