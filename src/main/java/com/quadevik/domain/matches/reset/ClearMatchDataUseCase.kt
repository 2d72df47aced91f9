package com.quadevik.domain.matches.reset

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.auth.GetAuthSessionUseCase
import com.quadevik.domain.repository.leagues.JoinedLeaguesRepository
import com.quadevik.domain.repository.matches.pending.MatchInvitesRepository
import com.quadevik.domain.repository.matches.pending.MatchOutboxRepository
import com.quadevik.domain.repository.matches.results.MatchResultsRepository
import com.quadevik.domain.repository.matches.scheduled.MatchScheduledRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ClearMatchDataUseCase(
    private val matchInvitesRepository: MatchInvitesRepository,
    private val matchOutboxRepository: MatchOutboxRepository,
    private val matchScheduledRepository: MatchScheduledRepository,
    private val matchResultsRepository: MatchResultsRepository,
    private val joinedLeaguesRepository: JoinedLeaguesRepository,
    private val getAuthSessionUseCase: GetAuthSessionUseCase,
) : UseCase<Unit, Unit>() {

    override suspend fun execute(
        params: Unit,
    ): Either<IFailure, Unit> {
        TODO("Not yet implemented")
    }

    override fun launch(
        scope: CoroutineScope,
        params: Unit,
        onSuccess: (Unit) -> Unit,
        onFailure: (IFailure) -> Unit
    ) {
        scope.launch {
            // The session is awaited before any repository call starts, because all five calls
            // take it as input.
            val authSessionDeferred = scope.async { getAuthSessionUseCase(Unit) }
            val authSessionResult = authSessionDeferred.await()

            val authSession = when (authSessionResult) {
                is Either.Error -> {
                    // On a session error no repository is touched and onSuccess is never called.
                    onFailure(authSessionResult.error)
                    return@launch
                }
                is Either.Success -> authSessionResult.success
            }

            // The five clears run concurrently as children of the launched coroutine, with no
            // order among them.
            val deferreds = listOf(
                async { matchInvitesRepository(authSession, Unit) },
                async { matchOutboxRepository(authSession, Unit) },
                async { matchScheduledRepository(authSession, Unit) },
                async { matchResultsRepository(authSession, Unit) },
                async { joinedLeaguesRepository(authSession, Unit) },
            )

            // If any clear throws, awaitAll rethrows and onSuccess is skipped.
            val results = deferreds.awaitAll()
            // Every result is treated as a success; repository failures are not reported.
            results.map { Either.Success(Unit) }
            // Called only after all five calls have finished.
            onSuccess(Unit)
        }
    }
}
