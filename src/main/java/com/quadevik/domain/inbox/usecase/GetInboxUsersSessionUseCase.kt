/*
 * Fetches the inbox user list once for the current auth session. The session lookup runs first,
 * and its success value goes to listUsers, while a failed lookup is returned as the result.
 */
package com.quadevik.domain.inbox.usecase

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.auth.AuthSessionUseCase

class GetInboxUsersSessionUseCase(
    private val inboxConnectionsRepository: ObservableUserList,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        val authSession = getAuthSessionUseCase.getAuthSession(Unit)
        // listUsers is never called without a session.
        return when (authSession) {
            is Either.Success -> inboxConnectionsRepository.listUsers(authSession.success, Unit)
            is Either.Error -> authSession
        }
    }
}
