package com.quadevik.domain.appconfig

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class RefreshTokenUseCase(
    private val getTokenUseCase: GetTokenUseCase,
    private val userRepository: ProfileRepository
) : UseCase2<RefreshFirebaseTokenParams, Unit>() {
    override suspend fun compute(params: RefreshFirebaseTokenParams): Either<IFailure, Unit> {
        // The auth token is required first. If it fails, that Error is returned and
        // updateFirebaseToken is never called with the supplied push token.
        return when (val tokenResult = getTokenUseCase.compute(Unit)) {
            is Either.Error -> tokenResult
            is Either.Success -> userRepository.updateFirebaseToken(tokenResult.success, params.firebaseToken)
        }
    }
}
