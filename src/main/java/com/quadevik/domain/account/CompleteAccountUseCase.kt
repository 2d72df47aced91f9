/*
 * Completes an account by first getting a token and then sending the token with the params to
 * ProfileRepository.updateSettings.
 */
package com.quadevik.domain.account

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class CompleteAccountUseCase(
    private val userRepository: ProfileRepository,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<CompleteAccountParams, Unit>() {
    override suspend fun compute(params: CompleteAccountParams): Either<IFailure, Unit> {
        // A failed token lookup returns its Error unchanged, so updateSettings is never called
        // without a token.
        val token = when (val token = getTokenUseCase.compute(Unit)) {
            is Either.Error -> return token
            is Either.Success -> token.success
        }
        // The repository's Either is returned as is, with no extra mapping.
        return userRepository.updateSettings(
            token,
            params
        )
    }

}
