/*
 * Loads a signed-in user's overview by first fetching the auth session, then running four
 * user-list loads and a chat load at the same time, each given that session. execute does the work
 * inside the caller's scope and reports through callbacks; the loaded data is not passed back,
 * only whether every step returned success.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class LoadConnectionsOverviewUseCase(
    private val connectionsRepository: ObservableUsers,
    private val inboxConnectionsRepository: ObservableUserList,
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val suggestedConnectionsRepository: PlayerUsers,
    private val chatsRepository: ChatSessionRepository,
    notificationsRepository: NotificationDataSource,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<Unit, Unit>() {
    override suspend fun compute(params: Unit): Either<IFailure, Unit> = TODO("Not yet implemented")

    /**
     * Returns at once. Afterwards at most one of the two callbacks is called, and neither is
     * called if a load throws instead of returning an error.
     */
    override fun execute(
        scope: CoroutineScope,
        params: Unit,
        onSuccess: (Unit) -> Unit,
        onFailure: (IFailure) -> Unit
    ) {
        scope.launch {
            // This is awaited before any load starts because every load needs the session; an
            // error here ends the coroutine before any load runs.
            val sessionResult = scope.async { getAuthSessionUseCase.getAuthSession(Unit) }.await()
            val session = when (sessionResult) {
                is Either.Error -> return@launch onFailure(sessionResult.error)
                is Either.Success -> sessionResult.success
            }

            // These async blocks are children of the launched coroutine, so they run concurrently,
            // and cancelling the scope cancels them.
            val connectionsDeferred =
                async { connectionsRepository.listUsers(session, Unit) }
            val inboxDeferred =
                async { inboxConnectionsRepository.listUsers(session, Unit) }
            val outboxDeferred =
                async { outboxConnectionsRepository.listUsers(session, Unit) }
            val suggestedDeferred =
                async { suggestedConnectionsRepository.listUsers(session, Unit) }
            // The list below is checked in its own order, not by finish time: if the inbox and
            // chat loads both fail, the inbox error is the one reported.
            val chatsDeferred =
                async { chatsRepository.fetchChats(session, Unit) }

            // Fire the loads in parallel.
            listOf(
                connectionsDeferred,
                inboxDeferred,
                outboxDeferred,
                suggestedDeferred,
                chatsDeferred,
            ).awaitAll().forEach { if (it is Either.Error) { onFailure(it.error); return@launch } }
            // This is reached only after all five loads have succeeded. Their lists are
            // discarded, so callers learn only that loading finished; the first failure goes to onFailure.
            onSuccess(Unit)
        }
    }
}
