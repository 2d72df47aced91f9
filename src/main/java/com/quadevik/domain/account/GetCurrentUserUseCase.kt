/*
 * Loads the signed-in user's profile by fetching a token first and passing it to the profile
 * repository. A failure while getting the token is returned before the repository is called.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetCurrentUserUseCase(
    private val userRepository: ProfileRepository,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<Unit, IUser>() {

    override suspend fun compute(params: Unit): Either<IFailure, IUser> {
        // The rethrow block returns from compute itself, so a token error becomes the result and
        // getProfile is never reached.
        val token = getTokenUseCase.getToken(Unit).rethrow {
            return this
        }
        return userRepository.getProfile(token)
    }

}
