/*
 * Filters users for the signed-in session: the session is fetched from AuthSessionUseCase first,
 * and on success its value and the filter from the params go to PlayerUsers.filterUsers.
 */
package com.quadevik.domain.suggestedconnections.usecase

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetSuggestedConnectionsByFilterUseCase(
    private val suggestedConnectionsRepository: PlayerUsers,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<GetSuggestedConnectionsByFilterParams, List<IUser>>() {

    override suspend fun compute(params: GetSuggestedConnectionsByFilterParams): Either<IFailure, List<IUser>> {
        // On a failed session lookup the failure is returned unchanged, and filterUsers is never
        // called.
        return when (val session = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> session
            is Either.Success ->
                suggestedConnectionsRepository.filterUsers(session.success, params.filter)
        }
    }
}
