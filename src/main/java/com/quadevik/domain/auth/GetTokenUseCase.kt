/*
 * Exposes the stored token as a parameterless use case by delegating to AuthRepository.loadToken.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.entities.Token
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetTokenUseCase(
    private val authRepository: AuthRepository
) : UseCase2<kotlin.Unit, Token>() {

    suspend fun getToken(params: kotlin.Unit) = compute(params)

    /**
     * Returns the repository's Either unchanged, so any failure passes straight through.
     */
    override suspend fun compute(params: kotlin.Unit): Either<IFailure, Token> =
        authRepository.loadToken()
}
