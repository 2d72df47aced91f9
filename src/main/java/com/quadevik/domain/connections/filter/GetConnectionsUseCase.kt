/*
 * Looks up the current auth session and, on success, runs searchUsers for it with Unit params in
 * one suspending call. A session failure is returned unchanged, and the shape matches
 * GetAuthConnectionsUseCase apart from the repository method called.
 */
package com.quadevik.domain.connections.filter

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetConnectionsUseCase(
    private val connectionsRepository : ObservableUsers,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<IUser>>() {
    override suspend fun compute(params: Unit): Either<IFailure, List<IUser>> {
        val authSession = getAuthSessionUseCase.getAuthSession(Unit)
        if(authSession is Either.Error)
            return authSession
        authSession as Either.Success
        return connectionsRepository.searchUsers(authSession.success, Unit)
    }

}
