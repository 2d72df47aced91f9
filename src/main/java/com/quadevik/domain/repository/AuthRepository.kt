/*
 * Declares the sign-in contract: signIn yields a Token, which can then be saved, loaded, refreshed
 * or revoked; every call suspends and returns either an IFailure or its result.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.entities.Token
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface AuthRepository {
    suspend fun signIn(email: Email, password: Password): Either<IFailure, Token>
    suspend fun requestPasswordReset(email: Email): Either<IFailure, Unit>
    suspend fun revokeToken(token: Token): Either<IFailure, Unit>
    /**
     * Takes the refresh value as a raw String, not a Token.
     */
    suspend fun refreshToken(refreshToken: String): Either<IFailure, Token>
    suspend fun loadToken(): Either<IFailure, Token>
    suspend fun saveToken(token: Token): Either<IFailure, Unit>
    suspend fun logout(): Either<IFailure, Unit>
}

typealias IAuthRepository = AuthRepository
