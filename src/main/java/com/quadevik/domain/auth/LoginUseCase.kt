/*
 * Signs a user in through a fixed chain of steps: credential validation, repository sign-in,
 * saving the returned token, then refreshing the Firebase token. Each step returns early with its
 * own failure, so a later step runs only when every earlier one has succeeded.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.validation.ValidateCredentialsUseCase

class LoginUseCase(
    private val authRepository: AuthRepository,
    private val loginValidateUseCase: ValidateCredentialsUseCase,
    private val updateFirebaseTokenUseCase: RefreshFirebaseTokenUseCase,
) : UseCase2<LoginParams, Unit>() {
    /**
     * Any validation result that is not an Error counts as success, and its value is never used.
     */
    override suspend fun compute(params: LoginParams): Either<IFailure, Unit> {
        // Validate credentials before signing in
        when (val valid = loginValidateUseCase.compute(params)) {
            is Either.Error -> return Either.Error(valid.error)
            else -> {
                // continue
            }
        }

        // Sign in and obtain token
        val token = when (val signin = authRepository.signIn(params.email, params.password)) {
            is Either.Error -> return Either.Error(signin.error)
            is Either.Success -> signin.success
        }

        // Store the obtained token
        when (val saved = authRepository.saveToken(token)) {
            is Either.Error -> return Either.Error(saved.error)
            else -> {
                // continue
            }
        }

        // The overall result is the refresh result, so a refresh failure reports the login as
        // failed even though the token has already been saved.
        return updateFirebaseTokenUseCase.compute(kotlin.Unit)

    }
}
