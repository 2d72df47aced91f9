/*
 * Fetches a user's match and league data in one pass, discarding the fetched values. An auth
 * session is obtained first. Five fetches then run concurrently with that session: open matches
 * from two sources, scheduled matches, closed matches and leagues. Their Either results collapse
 * into one Unit success or the first error. compute returns that outcome as a value, while execute
 * does the same work inside a launched coroutine and reports through callbacks.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase as GetAuthSessionUseCase
import com.quadevik.domain.leagues.ObservableLeagues as JoinedLeaguesRepository
import com.quadevik.domain.data.GetOpenMatchesUseCase as MatchInvitesRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase as MatchResultsRepository
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase as MatchScheduledRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ClearMatchDataUseCase(
    private val matchInvitesRepository: MatchInvitesRepository,
    private val matchOutboxRepository: MatchOutboxRepository,
    private val matchScheduledRepository: MatchScheduledRepository,
    private val matchResultsRepository: MatchResultsRepository,
    private val joinedLeaguesRepository: JoinedLeaguesRepository,
    private val getAuthSessionUseCase: GetAuthSessionUseCase,
) : UseCase2<Unit, Unit>() {

    override suspend fun compute(
        params: Unit,
    ): Either<IFailure, Unit> {
        // The lambda's return leaves compute with the value rethrow exposes as this, so no fetch
        // starts without a session.
        val authSession = getAuthSessionUseCase(Unit).rethrow { return this }
        // coroutineScope waits for all five children; an exception thrown by one cancels the rest
        // and propagates, while an Either.Error is just a value and lets the others finish.
        val results = coroutineScope {
            listOf(
                async { matchInvitesRepository.fetchOpenMatches(authSession, Unit) },
                async { matchOutboxRepository.fetchOpenMatches(authSession, Unit) },
                async { matchScheduledRepository.fetchScheduledMatches(authSession, Unit) },
                async { matchResultsRepository.fetchClosedMatches(authSession, Unit) },
                async { joinedLeaguesRepository.fetchLeagues(authSession, Unit) },
            ).awaitAll()
        }
        // Errors are checked in list order, not completion order: if the outbox and leagues
        // fetches both fail, the outbox error is returned.
        results.forEach { if (it is Either.Error) return Either.Error(it.error) }
        return Either.Success(Unit)
    }

    override fun execute(
        scope: CoroutineScope,
        params: Unit,
        onSuccess: (Unit) -> Unit,
        onFailure: (IFailure) -> Unit
    ) {
        scope.launch {
            // Awaited immediately, so this step is sequential; every fetch below needs the
            // session.
            val authSessionDeferred = scope.async { getAuthSessionUseCase(Unit) }
            val authSessionResult = authSessionDeferred.await()

            val authSession = when (authSessionResult) {
                is Either.Error -> {
                    onFailure(authSessionResult.error)
                    return@launch
                }
                is Either.Success -> authSessionResult.success
            }

            // These async calls are children of the launched coroutine and run concurrently with
            // each other.
            val deferreds = listOf(
                async { matchInvitesRepository.fetchOpenMatches(authSession, Unit) },
                async { matchOutboxRepository.fetchOpenMatches(authSession, Unit) },
                async { matchScheduledRepository.fetchScheduledMatches(authSession, Unit) },
                async { matchResultsRepository.fetchClosedMatches(authSession, Unit) },
                async { joinedLeaguesRepository.fetchLeagues(authSession, Unit) },
            )

            val results = deferreds.awaitAll()
            // The first repository failure is reported through onFailure.
            results.forEach { if (it is Either.Error) { onFailure(it.error); return@launch } }
            // Reached only when all five results are Success, so each call ends in exactly one of
            // onSuccess or onFailure.
            onSuccess(Unit)
        }
    }
}
