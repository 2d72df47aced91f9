/*
 * Resolves the current auth session and, on success, returns what searchUsers gives for it; it
 * differs from GetInboxUsersSessionUseCase only in calling searchUsers instead of listUsers.
 */
package com.quadevik.domain.inbox.usecase

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.auth.AuthSessionUseCase

class GetInboxUsersUseCase(
    private val inboxConnectionsRepository: ObservableUserList,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        val authSession = getAuthSessionUseCase.getAuthSession(Unit)
        // On failure, searchUsers is skipped and callers get the auth error.
        return when (authSession) {
            is Either.Success -> inboxConnectionsRepository.searchUsers(authSession.success, Unit)
            is Either.Error -> authSession
        }
    }
}
