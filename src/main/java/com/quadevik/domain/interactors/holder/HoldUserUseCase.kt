/*
 * Refuses to hold anonymous users or the current user by returning a UserFailure, and otherwise
 * maps the user's relations through MapUserRelationUseCase before passing the user to
 * AdminOperations.removeMatchUser.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.UserFailure
import com.quadevik.domain.connections.relation.MapUserRelationParams
import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import com.quadevik.domain.player.isAnonymous
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class HoldUserUseCase(
    private val holderRepository: AdminOperations,
    private val mapUserRelationUseCase: MapUserRelationUseCase
) : UseCase2<IUser, Unit>() {

    override suspend fun compute(params: IUser): Either<IFailure, Unit> =
        if (params.isAnonymous()) Either.Error(UserFailure.HoldAnonymousUser(params.profile().firstName))
        else if (params.isCurrentUser()) Either.Error(UserFailure.HoldCurrentUser)
        else mapAndHold(params)

    // The user is only held once the relation mapping succeeded.
    private suspend fun mapAndHold(params: IUser): Either<IFailure, Unit> =
        when (val mapped = mapUserRelationUseCase.execute(MapUserRelationParams(listOf(params)))) {
            is Either.Error -> mapped
            is Either.Success -> {
                val relatedUsers = mapped.value
                holderRepository.removeMatchUser(params)
            }
        }

}
