/*
 * Creates an account without getting a token first, unlike the other account use cases.
 */
package com.quadevik.domain.account

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class CreateAccountUseCase(
    private val userRepository: ProfileRepository
) : UseCase2<CreateAccountParams, Unit>() {
    override suspend fun compute(
        params: CreateAccountParams
    ): Either<IFailure, Unit> {
        // Params go straight to createAccount, and its Either is returned unchanged.
        return userRepository.createAccount(
            params
        )
    }
}
