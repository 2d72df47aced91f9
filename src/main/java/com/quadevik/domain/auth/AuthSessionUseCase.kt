/*
 * Builds an AuthSession by pairing the token from GetTokenUseCase with the current user from
 * GetCurrentUserUseCase, and returns the first failure it finds instead of a session.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class AuthSessionUseCase(
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<kotlin.Unit, AuthSession>() {

    /**
     * Public entry point that forwards straight to compute.
     */
    suspend fun getAuthSession(params: kotlin.Unit) = compute(params)

    override suspend fun compute(params: kotlin.Unit): Either<IFailure, AuthSession> {
        // Both lookups run before either result is inspected
        val result = getTokenUseCase.compute(kotlin.Unit)
        val userResult = getUserUseCase.compute(kotlin.Unit)
        // A token failure takes precedence over a user failure: if both lookups fail, only the
        // token error is returned and the user result is discarded.
        return when (result) {
            is Either.Error -> Either.Error(result.error)
            is Either.Success -> {
                when (userResult) {
                    is Either.Error -> Either.Error(userResult.error)
                    is Either.Success -> Either.Success(AuthSession(result.success, userResult.success))
                }
            }
        }
    }
}
