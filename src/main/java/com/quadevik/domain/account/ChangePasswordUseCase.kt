/*
 * Changes the signed-in user's password: it validates the input, proves the current password by
 * signing in again, then asks the profile repository for the change. Every step returns Either,
 * and any Error is returned unchanged, which stops the later calls. The stored token is only used
 * to load the profile; the change itself uses the token from the fresh sign-in.
 */
package com.quadevik.domain.account

import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ChangePasswordUseCase(
    private val changePasswordValidateUseCase: ChangePasswordValidateUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val userRepository: ProfileRepository,
    private val authRepository: AuthRepository
) : UseCase2<ChangePasswordParams, Unit>() {

    override suspend fun compute(params: ChangePasswordParams): Either<IFailure, Unit> {
        return when (val validationResult = changePasswordValidateUseCase.compute(params)) {
            is Either.Error -> validationResult
            is Either.Success -> updatePassword(params)
        }
    }

    suspend fun updatePassword(params: ChangePasswordParams): Either<IFailure, Unit> {
        val token = when (val verifyResult = verifyCurrentPassword(params)) {
            is Either.Error -> return verifyResult
            is Either.Success -> verifyResult.success
        }
        // Uses the token from the sign-in, so the change runs only under a session just proven
        // with the current password.
        return userRepository.changePassword(token, params.password, params.passwordNew)
    }

    // Signs in again with the user's email and current password to confirm it.
    suspend fun verifyCurrentPassword(params: ChangePasswordParams): Either<IFailure, Token> {
        val user = when (val userResult = fetchUser()) {
            is Either.Error -> return userResult
            is Either.Success -> userResult.success
        }
        val userEmail = user.profile().email
        // A profile without an email cannot be signed into, so this path ends in an Unauthorized
        // failure without calling the auth repository.
        if (userEmail != null) {
            return authRepository.signIn(Email(userEmail), params.password)
        } else {
            return Either.Error(Failure.Unauthorized(""))
        }
    }

    suspend fun fetchUser(): Either<IFailure, IUser> {
        // Takes the stored token to load the current profile, whose email the sign-in needs.
        val token = when (val tokenResult = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> return tokenResult
            is Either.Success -> tokenResult.success
        }
        return userRepository.getCurrentProfile(token)
    }
}
