/*
 * Writes a sport into the signed-in user's profile and returns the user that updateProfile gives
 * back. A token failure is returned before any update is attempted.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserProfileUpdate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class UpdateUserSportUseCase2(
    private val userRepository: ProfileRepository,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<SetSportRatingParams, IUser>() {

    override suspend fun compute(params: SetSportRatingParams): Either<IFailure, IUser> {
        val token = getTokenUseCase.getToken(Unit).rethrow { return this }
        // The sports list holds exactly one entry, the given sport.
        val update = UserProfileUpdate(
            sports = listOf(params.sport)
        )
        return userRepository.updateProfile(token, update)
    }

}
