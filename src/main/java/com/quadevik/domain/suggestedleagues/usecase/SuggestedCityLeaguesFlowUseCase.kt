/*
 * Streams suggested city leagues for the current user. It first asks AuthSessionUseCase for the
 * session. On success it returns the ObservableLeaguesPage stream watched with that session and
 * PAGE_SIZE; on failure no leagues call is made.
 */
package com.quadevik.domain.suggestedleagues.usecase

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SuggestedCityLeaguesFlowUseCase(
    private val leaguesRepository: ObservableLeaguesPage,
    private val authSessionUseCase: AuthSessionUseCase,
) : UseCase<Unit, List<League>>() {
    /**
     * The session is read once per call, before the stream is built, and that value is what
     * watchLeaguesPage receives.
     */
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<League>>> {
        // A failed session lookup is emitted as a single-item flow
        val authSession = when (val authResult = authSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return flowOf(authResult)
            is Either.Success -> authResult.value
        }
        return leaguesRepository.watchLeaguesPage(authSession, PAGE_SIZE)
    }

    companion object {
        /**
         * Page size passed to watchLeaguesPage; the other two suggested-league use cases also use
         * 100.
         */
        private const val PAGE_SIZE = 100
    }
}
