/*
 * Streams the inbox user list: it resolves the auth session once, then hands it to watchUserList,
 * or returns a one-item flow holding the session failure.
 */
package com.quadevik.domain.inbox.usecase

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetInboxUsersFlowUseCase(
    private val inboxConnectionsRepository: ObservableUserList,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<IUser>>() {
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<IUser>>> {
        val authSession = getAuthSessionUseCase.getAuthSession(Unit)
        // The session is read only when perform runs, so the returned flow keeps using that
        // session value; on failure it emits one error and completes.
        return when (authSession) {
            is Either.Success -> inboxConnectionsRepository.watchUserList(authSession.success)
            is Either.Error -> flowOf(authSession)
        }
    }
}
