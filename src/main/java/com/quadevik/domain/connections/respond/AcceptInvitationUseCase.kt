package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.users.ObservableUsers as ConnectionsRepository
import com.quadevik.domain.users.ObservableUserList as InboxConnectionsRepository
import com.quadevik.domain.users.ObservableUserSearch as OutboxConnectionsRepository
import com.quadevik.domain.users.PlayerUsers as SuggestedConnectionsRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use Case class for accepting a friend invitation.
 * @param connectionsRepository Provides access to the connections repository.
 * @param suggestedConnectionsRepository Provides access to the suggested connections repository.
 * @param getTokenUseCase The use case for retrieving the user's authentication token.
 */
class AcceptInvitationUseCase(
    private val scalaUsersRepository: UserRepository,
    private val connectionsRepository: ConnectionsRepository,
    private val inboxConnectionsRepository: InboxConnectionsRepository,
    private val outboxConnectionsRepository: OutboxConnectionsRepository,
    private val suggestedConnectionsRepository: SuggestedConnectionsRepository,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<AcceptInvitationParams, IUser>() {

    /**
     * Stops at the first remote failure, so no local repository is touched unless both the token
     * and the followed user were fetched.
     */
    override suspend fun compute(params: AcceptInvitationParams): Either<IFailure, IUser> {
        // A missing token is returned as is, before any user lookup.
        val token = when (val tokenResult = getTokenUseCase.compute(Unit)) {
            is Either.Error -> return tokenResult
            is Either.Success -> tokenResult.value
        }
        // The user comes from the server's following data for params.userId, not from any local
        // store.
        val followingResult = scalaUsersRepository.getFollowing(token, params.userId)
        val followingUser = when (followingResult) {
            is Either.Error -> return followingResult
            is Either.Success -> followingResult.value
        }
        // The results of these three updates are not checked, so a failure in one does not stop
        // the next.
        connectionsRepository.addUser(followingUser)
        inboxConnectionsRepository.removeUser(followingUser)
        outboxConnectionsRepository.removeUser(followingUser)
        // Only a failure of the last local update is reported; otherwise the user is returned
        val suggestedResult = suggestedConnectionsRepository.removeUser(followingUser)
        return if (suggestedResult is Either.Error) suggestedResult else followingResult
    }
}
