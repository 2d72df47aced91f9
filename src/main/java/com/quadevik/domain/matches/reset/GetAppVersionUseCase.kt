/*
 * Reads the app version from FeedRepository and returns its Either unchanged;
 * CheckAppVersionUseCase calls this before fetching the versions config.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.FeedRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetAppVersionUseCase(private val generalRepository: FeedRepository) :
    UseCase2<Unit, AppVersion>() {

    override suspend fun compute(params: Unit): Either<IFailure, AppVersion> =
        generalRepository.fetchAppVersion()

}
