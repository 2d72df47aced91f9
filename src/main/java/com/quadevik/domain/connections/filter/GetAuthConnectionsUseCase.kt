/*
 * Resolves the current auth session, then lists users for it in one suspending call; a session
 * failure is returned unchanged and listUsers is never reached.
 */
package com.quadevik.domain.connections.filter

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetAuthConnectionsUseCase(
    private val connectionsRepository : ObservableUsers,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        val authSession = getAuthSessionUseCase.getAuthSession(Unit)
        if(authSession is Either.Error)
            return authSession
        // The explicit cast is used instead of a smart cast; any result that is not Either.Success
        // throws ClassCastException here.
        authSession as Either.Success
        return connectionsRepository.listUsers(authSession.success, Unit)
    }

}
