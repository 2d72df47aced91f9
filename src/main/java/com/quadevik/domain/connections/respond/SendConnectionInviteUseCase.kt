package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class SendConnectionInviteUseCase(
    private val scalaUsersRepository: UserRepository,
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val suggestedConnectionsRepository: PlayerUsers,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<SendConnectionInviteParams, IUser>() {
    override suspend fun compute(param: SendConnectionInviteParams): Either<IFailure, IUser> {
        // A token failure stops here, and neither list is touched.
        val userResult = when (val tokenResult = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> tokenResult
            is Either.Success -> scalaUsersRepository.getUserSummary(tokenResult.value, param.userId)
        }
        return when (userResult) {
            is Either.Error -> userResult
            is Either.Success -> {
                val user = userResult.value
                // The outbox result is ignored; only the suggestions result can turn the outcome into a failure.
                outboxConnectionsRepository.addUser(user)
                // Runs even when the outbox addition failed, so the user can leave suggestions
                // without reaching the outbox.
                val saveResult = suggestedConnectionsRepository.removeUser(user)
                // On success the summary from getUserSummary is returned. A failed removal replaces
                // it with the removal's failure.
                if (saveResult is Either.Error) saveResult else userResult
            }
        }
    }
}
