package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class AcceptConnectionInviteUseCase(
    private val scalaUsersRepository: UserRepository,
    private val connectionsRepository: ObservableUsers,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<RemoveConnectionParams, IUser>() {
    override suspend fun compute(param: RemoveConnectionParams): Either<IFailure, IUser> {
        // A token failure is returned as is, and no user lookup or removal happens.
        val userResult = when (val tokenResult = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> tokenResult
            is Either.Success -> scalaUsersRepository.getUser(tokenResult.value, param.userId)
        }
        return when (userResult) {
            is Either.Error -> userResult
            is Either.Success -> {
                // On success the fetched user is returned, not anything from the removal. A failed
                // removal replaces it with the removal's failure.
                val saveResult = connectionsRepository.removeUser(userResult.value)
                if (saveResult is Either.Error) saveResult else userResult
            }
        }
    }
}
