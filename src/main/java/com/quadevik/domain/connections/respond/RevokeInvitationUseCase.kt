package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class RevokeInvitationUseCase(
    private val scalaUsersRepository: UserRepository,
    private val inboxConnectionsRepository: ObservableUserList,
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<RevokeInvitationParams, IUser>() {
    override suspend fun compute(param: RevokeInvitationParams): Either<IFailure, IUser> {
        // Without a token nothing is fetched or removed, and the token failure becomes the result.
        val userResult = when (val tokenResult = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> tokenResult
            is Either.Success -> scalaUsersRepository.getBlockedUser(tokenResult.value, param.userId)
        }
        return when (userResult) {
            is Either.Error -> userResult
            is Either.Success -> {
                val user = userResult.value
                // The inbox result is ignored; only the outbox result can turn the outcome into a failure.
                inboxConnectionsRepository.removeUser(user)
                // Runs after the inbox removal whatever that returned, so the user can already be gone
                // from the inbox when this fails.
                val saveResult = outboxConnectionsRepository.removeUser(user)
                // A successful removal still returns the user from getBlockedUser.
                if (saveResult is Either.Error) saveResult else userResult
            }
        }
    }
}
