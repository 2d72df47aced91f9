/*
 * Wraps the repository's token fetch as a UseCase2 step that needs no input and yields either an
 * IFailure or a FirebaseToken.
 */
package com.quadevik.domain.appconfig

import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.AppConfigRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetFirebaseTokenUseCase(
    private val firebaseRepository: AppConfigRepository
) : UseCase2<Unit, FirebaseToken>() {

    override suspend fun compute(params: Unit): Either<IFailure, FirebaseToken> {
        // Nothing is cached here, so each compute call asks the repository again.
        return firebaseRepository.fetchFirebaseToken()
    }
}
