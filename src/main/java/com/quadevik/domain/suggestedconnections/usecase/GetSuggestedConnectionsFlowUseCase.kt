/*
 * Returns a Flow of user lists for the signed-in session: the session is looked up once, and on
 * success the Flow from PlayerUsers.watchPlayers is handed back as is.
 */
package com.quadevik.domain.suggestedconnections.usecase

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetSuggestedConnectionsFlowUseCase(
    private val suggestedConnectionsRepository: PlayerUsers,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<IUser>>() {

    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<IUser>>> {
        // flowOf turns a session failure into a one-item Flow, so callers collect it the same way
        // as data.
        return when (val session = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> flowOf(session)
            is Either.Success ->
                suggestedConnectionsRepository.watchPlayers(session.success)
        }
    }
}
