/*
 * Searches users for the signed-in account and adds relation data to the results. The auth session
 * supplies both the token and the user id for the search call. The found users then go through
 * MapUserRelationUseCase, whose result is returned as is.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.relation.MapUserRelationParams
import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class SearchConnectionsUseCase(
    private val scalaUsersRepository: UserRepository,
    private val mapUserRelationUseCase: MapUserRelationUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<SearchConnectionsParams, List<IUser>>() {

    override suspend fun compute(params: SearchConnectionsParams): Either<IFailure, List<IUser>> {
        val session = getAuthSessionUseCase.getAuthSession(Unit)
            .rethrow { return this }
        // Each rethrow returns early from compute, so a session or search failure skips every
        // later step.
        val userConnections = scalaUsersRepository.searchUsers(
            token = session.token,
            userId = session.user.id(),
            query = params.query
        ).rethrow { return this }
        return mapUserRelationUseCase.execute(MapUserRelationParams(userConnections))
    }

}
