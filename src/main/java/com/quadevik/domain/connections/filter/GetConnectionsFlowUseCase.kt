/*
 * Turns the current auth session into a stream of user lists. The session is read once, when
 * perform runs. A failure becomes a one-element flow holding that error; otherwise the flow from
 * watchUsers for that session is returned directly.
 */
package com.quadevik.domain.connections.filter

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetConnectionsFlowUseCase(
    private val connectionsRepository: ObservableUsers,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<IUser>>() {
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<IUser>>> {
        val authSession = getAuthSessionUseCase.getAuthSession(Unit)
        if(authSession is Either.Error)
            return flowOf(authSession)
        authSession as Either.Success
        return connectionsRepository.watchUsers(authSession.success)
    }
}
