/*
 * Searches users for the signed-in session: AuthSessionUseCase supplies the session first, and on
 * success PlayerUsers.searchUsers receives it with the Unit params.
 */
package com.quadevik.domain.suggestedconnections.usecase

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetSuggestedConnectionsUseCase(
    private val suggestedConnectionsRepository: PlayerUsers,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        // A failed session lookup is returned unchanged as the result, and searchUsers is skipped.
        return when (val session = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> session
            is Either.Success ->
                suggestedConnectionsRepository.searchUsers(session.success, params)
        }
    }
}
