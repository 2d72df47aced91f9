/*
 * Changes the user's favourite sport by getting a token and then calling
 * ProfileRepository.setFavoriteSport.
 */
package com.quadevik.domain.account

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class UpdateUserSportUseCase(
    private val userRepository: ProfileRepository,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<ChangeSportRatingParams, Unit>() {
    override suspend fun compute(params: ChangeSportRatingParams): Either<IFailure, Unit> {
        // If getting the token fails, that Error is returned at once and no repository call is
        // made.
        val token = when (val token = getTokenUseCase.compute(Unit)) {
            is Either.Error -> return token
            is Either.Success -> token.success
        }

        // Only params.sport is read here, and the repository's Either becomes the result.
        return userRepository.setFavoriteSport(
            token,
            params.sport
        )
    }

}
