/*
 * Fetches the outbox connections users once through searchUsers after resolving the auth session.
 * Unlike the flow variant, the caller gets one Either, not a stream.
 */
package com.quadevik.domain.connections.users

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetOutboxConnectionsUseCase(
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        // Session errors are returned unchanged, and only a successful session reaches
        // searchUsers.
        val authSession = when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }
        return outboxConnectionsRepository.searchUsers(authSession, Unit)
    }
}
