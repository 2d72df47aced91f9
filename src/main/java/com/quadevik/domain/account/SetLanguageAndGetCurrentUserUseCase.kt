/*
 * Sets the user's language and then reloads the current profile. A token is fetched only after the
 * language step succeeds, and any error is returned without running the steps after it.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class SetLanguageAndGetCurrentUserUseCase(
    private val userRepository: ProfileRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val setUserLanguageUseCase: UpdateUserLanguageUseCase
) : UseCase2<Unit, IUser>() {

    // Applies the user's language first; the current user is only loaded if that succeeds.
    override suspend fun compute(params: Unit): Either<IFailure, IUser> {
        return when (val result = setUserLanguageUseCase.execute(Unit)) {
            is Either.Error -> result
            is Either.Success -> getCurrentUser()
        }
    }

    /**
     * A token failure is returned as it is; on success the wrapped token is passed to
     * getCurrentProfile.
     */
    private suspend fun getCurrentUser(): Either<IFailure, IUser> {
        return when (val result = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> result
            is Either.Success -> userRepository.getCurrentProfile(result.success)
        }
    }

}
