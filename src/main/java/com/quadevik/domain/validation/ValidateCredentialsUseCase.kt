/*
 * Validates login credentials by running the injected email validation and then the password
 * validation, and returns the first error or the password result.
 */
package com.quadevik.domain.validation

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.LoginParams
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidateCredentialsUseCase(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePasswordUseCase: ValidatePasswordUseCase
) : UseCase2<LoginParams, Unit>() {
    override suspend fun compute(params: LoginParams): Either<IFailure, Unit> {
        val emailValidation = validateEmailUseCase.run(params.email)
        // The password is not checked when the email fails, so only one failure is ever returned.
        if (emailValidation is Either.Error) {
            return emailValidation
        }

        return validatePasswordUseCase.run(params.password)
    }
}
