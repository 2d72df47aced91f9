/*
 * Loads a given user's followers and runs them through MapUserRelationUseCase. A token is fetched
 * first and passed to the repository's getFollowers. On success, the whole follower list goes to
 * the mapper, and its result is returned as is. The first Error from any step is returned
 * unchanged.
 */
package com.quadevik.domain.users.relations

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.connections.relation.MapUserRelationParams
import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.result.Either.Error
import com.quadevik.domain.result.Either.Success
import com.quadevik.domain.usecase.UseCase2

class GetUserConnectionsUseCase(
    private val scalaUsersRepository: UserRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val mapUserRelationUseCase: MapUserRelationUseCase
) : UseCase2<GetUserConnectionsByIdParams, List<IUser>>() {
    override suspend fun compute(params: GetUserConnectionsByIdParams): Either<IFailure, List<IUser>> =
        when (val tokenResult = getTokenUseCase.compute(Unit)) {
            is Error -> tokenResult
            is Success -> fetchConnections(tokenResult.success, params)
        }

    /**
     * The mapper's list is returned without picking an element, so an empty follower list gives an
     * empty result instead of an exception.
     */
    private suspend fun fetchConnections(token: Token, params: GetUserConnectionsByIdParams): Either<IFailure, List<IUser>> =
        when (val result = scalaUsersRepository.getFollowers(token, params.userId)) {
            is Error -> result
            is Success -> mapUserRelationUseCase.compute(MapUserRelationParams(result.success))
        }
}
