/*
 * Loads one user's details and runs them through MapUserRelationUseCase. compute works as a chain:
 * get a token, pass it to the repository's getUserDetails, then map the returned user. Each step
 * runs only when the one before it succeeded. The first Error is returned unchanged, so later
 * steps are skipped.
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

class GetUserByIdUseCase(
    private val scalaUsersRepository: UserRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val mapUserRelationUseCase: MapUserRelationUseCase
) : UseCase2<GetUserByIdParams, IUser>() {
    override suspend fun compute(params: GetUserByIdParams): Either<IFailure, IUser> =
        when (val tokenResult = getTokenUseCase.compute(Unit)) {
            is Error -> tokenResult
            is Success -> fetchUserById(tokenResult.success, params)
        }

    private suspend fun fetchUserById(token: Token, params: GetUserByIdParams): Either<IFailure, IUser> =
        when (val result = scalaUsersRepository.getUserDetails(token, params.userId)) {
            is Error -> result
            is Success -> mapFirstRelation(result.success)
        }

    /**
     * The mapper takes a list, so the single user is wrapped with listOf and the mapped user is
     * read back with first(). This relies on the mapper returning at least one element, because
     * first() throws NoSuchElementException on an empty list.
     */
    private suspend fun mapFirstRelation(user: IUser): Either<IFailure, IUser> =
        when (val result = mapUserRelationUseCase.compute(MapUserRelationParams(listOf(user)))) {
            is Error -> result
            is Success -> Success(result.success.first())
        }
}
