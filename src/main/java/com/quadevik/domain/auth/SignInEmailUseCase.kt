/*
 * Validates the email first and, only if that passes, sends it to the repository's
 * requestPasswordReset; a failure from either step is returned unchanged.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.validation.ValidateEmailUseCase

class SignInEmailUseCase(
    private val authRepository: AuthRepository,
    private val validateEmailUseCase: ValidateEmailUseCase
) : UseCase2<SignInParams, Email>() {
    /**
     * FLUJO:
     * 1. Delega validación de formato al UseCase especializado.
     * 2. Si es válido, consulta al repositorio.
     */
    override suspend fun compute(param: SignInParams): Either<IFailure, Email> {
        val requestValidation = validateEmailUseCase(param.email)
        // The validated value is ignored. The original param.email is what goes on to the
        // repository.
        return when(requestValidation) {
            is Either.Error -> requestValidation
            is Either.Success -> checkEmailAvailable(param.email)
        }
    }

    suspend fun checkEmailAvailable(email: Email): Either<IFailure, Email> {
        // The repository's success value is dropped, so a success always returns the same email
        // that was passed in.
        return when (val result = authRepository.requestPasswordReset(email)) {
            is Either.Error -> result // Retornamos el error tal cual
            is Either.Success -> Either.Success(email) // éxito
        }
    }
}
