/*
 * Keeps only those of the signed-in user's connections whose sport profile says they play the
 * requested sport. GetAuthConnectionsUseCase is called once per compute. If it fails, its Error is
 * returned unchanged. If it succeeds, the list is filtered and wrapped in a new Success.
 */
package com.quadevik.domain.connections.filter

import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.result.Either
import com.quadevik.domain.result.Either.Error
import com.quadevik.domain.result.Either.Success
import com.quadevik.domain.usecase.UseCase2

class FilterConnectionsBySportUseCase(
    private val connectionsSoftUpdateUseCase: GetAuthConnectionsUseCase,
) : UseCase2<GetConnectionsBySportParams, List<IUser>>() {
    override suspend fun compute(params: GetConnectionsBySportParams): Either<IFailure, List<IUser>> =
        when(val result = connectionsSoftUpdateUseCase.compute(Unit)) {
            is Error -> result
            is Success -> {
                // filter keeps the original order, and an empty connection list gives an empty
                // Success.
                val cons = result.success.filter {
                    // Only TENNIS and PADEL can match. Any other sport type rejects every
                    // connection, so the caller gets an empty Success, not an Error.
                    when(params.sportType) {
                        SportType.TENNIS -> it.sportProfile().isPlayTennis()
                        SportType.PADEL -> it.sportProfile().isPlayPadel()
                        else -> false
                    }
                }
                Success(cons)
            }
        }
}
