/*
 * Checks the password-change input in a fixed chain: the current password, then the new password,
 * then that the new one matches its confirmation. Each step calls the next only on Success, so the
 * first Error is returned and later validators are never run.
 */
package com.quadevik.domain.account

import com.quadevik.domain.datatypes.Passwords
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.validation.ValidatePasswordNewUseCase
import com.quadevik.domain.validation.ValidatePasswordUseCase
import com.quadevik.domain.validation.ValidatePasswordsUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ChangePasswordValidateUseCase(
    private val validatePasswordUseCase: ValidatePasswordUseCase,
    private val ValidatePasswordNewUseCase: ValidatePasswordNewUseCase,
    private val ValidatePasswordConfirmUseCase: ValidatePasswordsUseCase
) : UseCase2<ChangePasswordParams, Unit>() {

    override suspend fun compute(params: ChangePasswordParams): Either<IFailure, Unit> {
        // Starting at the first link runs the whole chain.
        return validateCurrentPassword(params)
    }

    suspend fun validateCurrentPassword(params: ChangePasswordParams): Either<IFailure, Unit> {
        return when (val passwordResult = validatePasswordUseCase.compute(params.password)) {
            is Either.Error -> passwordResult
            is Either.Success -> validateNewPassword(params)
        }
    }

    suspend fun validateNewPassword(params: ChangePasswordParams): Either<IFailure, Unit> {
        return when (val newPasswordResult = ValidatePasswordNewUseCase.compute(params.passwordNew)) {
            is Either.Error -> newPasswordResult
            is Either.Success -> validatePasswordsMatch(params)
        }
    }

    suspend fun validatePasswordsMatch(params: ChangePasswordParams): Either<IFailure, Unit> {
        // Only the new password and its confirmation are paired here; the current password was
        // checked on its own earlier in the chain.
        val passwords = Passwords(params.passwordNew, params.passwordConfirm)
        return ValidatePasswordConfirmUseCase.compute(passwords)
    }
}
