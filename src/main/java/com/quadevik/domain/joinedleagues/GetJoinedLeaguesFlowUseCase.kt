/*
 * Turns the current auth session into a stream of that session's leagues by passing it to the
 * leagues source's watchLeagues; the session is looked up once, when perform runs, and the
 * repository is called only after that lookup succeeds.
 */
package com.quadevik.domain.joinedleagues

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetJoinedLeaguesFlowUseCase(
    private val joinedLeaguesRepository: ObservableLeagues,
    private val getAuthSessionUseCase: AuthSessionUseCase
) :
    UseCase<Unit, List<League>>() {
    override suspend fun perform(
        params: Unit
    ): Flow<Either<IFailure, List<League>>> {
        // A failed session lookup is wrapped by flowOf into a one-item flow that emits the error,
        // so callers always collect the same Flow type and watchLeagues is never reached.
        return when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> flowOf(result)
            is Either.Success -> {
                val authSession = result.success
                joinedLeaguesRepository.watchLeagues(authSession)
            }
        }
    }
}
