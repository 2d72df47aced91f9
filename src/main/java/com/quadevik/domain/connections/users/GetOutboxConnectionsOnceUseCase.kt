/*
 * Loads the outbox connections user list once. The auth session is fetched and passed to listUsers
 * with a Unit query, and that call's single result is returned.
 */
package com.quadevik.domain.connections.users

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetOutboxConnectionsOnceUseCase(
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        // A session failure is returned as is, so listUsers is never called without a session.
        val authSession = when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }

        return outboxConnectionsRepository.listUsers(authSession, Unit)
    }
}
