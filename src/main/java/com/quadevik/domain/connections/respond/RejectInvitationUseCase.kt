package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.users.ObservableUserList as InboxConnectionsRepository
import com.quadevik.domain.users.ObservableUserSearch as OutboxConnectionsRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case class for rejecting a friend invitation.
 * @param inboxConnectionsRepository Provides access to the inbox connections repository.
 * @param outboxConnectionsRepository Provides access to the outbox connections repository.
 * @param getTokenUseCase The use case for retrieving the user's authentication token.
 */
class RejectInvitationUseCase(
    private val scalaUsersRepository: UserRepository,
    private val inboxConnectionsRepository: InboxConnectionsRepository,
    private val outboxConnectionsRepository: OutboxConnectionsRepository,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<RejectInvitationParams, IUser>() {

    /**
     * No local repository is updated unless both the token and the blocked user were fetched.
     */
    override suspend fun compute(params: RejectInvitationParams): Either<IFailure, IUser> {
        val token = when (val tokenResult = getTokenUseCase.compute(Unit)) {
            is Either.Error -> return tokenResult
            is Either.Success -> tokenResult.value
        }
        // The stored copy is the server's blocked-user record for params.userId.
        val blockedResult = scalaUsersRepository.getBlockedUser(token, params.userId)
        val blockedUser = when (blockedResult) {
            is Either.Error -> return blockedResult
            is Either.Success -> blockedResult.value
        }
        // This removal's result is ignored, so the outbox removal still runs if it fails.
        inboxConnectionsRepository.removeUser(blockedUser)
        // Only a failure of the last local update is reported; otherwise the user is returned
        val outboxResult = outboxConnectionsRepository.removeUser(blockedUser)
        return if (outboxResult is Either.Error) outboxResult else blockedResult
    }
}
