/*
 * Chains two token lookups and a profile update: it gets the Firebase token, then the auth token,
 * and passes both to updateFirebaseToken only when both lookups succeed. Each step stops at the
 * first Error, so a failed Firebase fetch skips both the auth lookup and the repository call.
 */
package com.quadevik.domain.appconfig

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class RefreshFirebaseTokenUseCase(
    private val getFirebaseTokenUseCase: GetFirebaseTokenUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val userRepository: ProfileRepository
) : UseCase2<Unit, Unit>() {

    override suspend fun compute(params: Unit): Either<IFailure, Unit> {
        // An Error is returned as it is, since its failure side already has the IFailure type.
        return when (val firebaseTokenResult = getFirebaseTokenUseCase.compute(Unit)) {
            is Either.Error -> firebaseTokenResult
            is Either.Success -> refreshFirebaseToken(firebaseTokenResult.success)
        }
    }

    private suspend fun refreshFirebaseToken(firebaseToken: FirebaseToken): Either<IFailure, Unit> {
        // The auth token is fetched only after the Firebase token is in hand, because
        // updateFirebaseToken needs both values.
        return when (val tokenResult = getTokenUseCase.compute(Unit)) {
            is Either.Error -> tokenResult
            is Either.Success -> userRepository.updateFirebaseToken(tokenResult.success, firebaseToken)
        }
    }
}
