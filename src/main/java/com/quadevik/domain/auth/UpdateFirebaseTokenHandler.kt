/*
 * Refreshes the auth token with the given string, then, only on success, runs the Firebase token
 * use case and returns its result.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.result.Either

class UpdateFirebaseTokenHandler(
    private val authRepository: AuthRepository,
    private val updateFirebaseTokenUseCase: RefreshFirebaseTokenUseCase
) : com.quadevik.domain.usecase.UseCase2<String, Unit>() {

    override suspend fun compute(params: String): Either<IFailure, Unit> {
        // A repository error is returned as is, so the Firebase use case never runs after a failed
        // refresh.
        return when (val result = authRepository.refreshToken(params)) {
            is Either.Error -> result
            is Either.Success -> {
                return execute()
            }
        }
    }

    suspend fun execute(): Either<IFailure, Unit> {
        return updateFirebaseTokenUseCase.execute(Unit)
    }
}
