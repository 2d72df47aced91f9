/*
 * Exposes the repository's version-config fetch as a UseCase2 step that takes no input and yields
 * either an IFailure or an AppVersionsConfig.
 */
package com.quadevik.domain.appconfig

import com.quadevik.domain.datatypes.AppVersionsConfig
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.AppConfigRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetAppVersionsUseCase(
    private val firebaseRepository: AppConfigRepository
) : UseCase2<Unit, AppVersionsConfig>() {

    override suspend fun compute(params: Unit): Either<IFailure, AppVersionsConfig> {
        // The repository's Either is returned unchanged, so any failure passes through without
        // mapping.
        return firebaseRepository.fetchVersionsConfig()
    }
}
