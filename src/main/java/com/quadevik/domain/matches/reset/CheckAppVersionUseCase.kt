/*
 * Checks the app's version against a configured minimum in two ordered steps: it first fetches the
 * app version, then fetches the versions config, and only then compares their version codes. Each
 * step hands back the first Error it meets unchanged, so if the version fetch fails the config is
 * never requested.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.appconfig.GetAppVersionsUseCase
import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.datatypes.AppVersionsConfig
import com.quadevik.domain.error.GeneralFailure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.result.Either.Error
import com.quadevik.domain.result.Either.Success
import com.quadevik.domain.usecase.UseCase2

/**
 * Fails with [GeneralFailure.DeprecatedAppVersion] when the installed version code
 * is below the configured minimum app version.
 */
class CheckAppVersionUseCase(
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val getAppVersionsConfigUseCase: GetAppVersionsUseCase
) : UseCase2<Unit, Unit>() {
    override suspend fun compute(params: Unit): Either<IFailure, Unit> {
        return when (val appVersion = getAppVersionUseCase(Unit)) {
            is Error -> appVersion
            is Success ->
                checkConfig(appVersion.success)
        }
    }

    /**
     * A failed config fetch is returned as is, and no version comparison takes place.
     */
    private suspend fun checkConfig(appVersion: AppVersion): Either<IFailure, Unit> {
        return when (val appVersions = getAppVersionsConfigUseCase(Unit)) {
            is Error -> appVersions
            is Success ->
                compareMinVersion(appVersion, appVersions.success)
        }
    }

    private fun compareMinVersion(
        appVersion: AppVersion,
        appVersions: AppVersionsConfig
    ): Either<IFailure, Unit> {
        // Equal codes pass: with a minimum of 120, code 120 succeeds and 119 fails.
        return if (appVersion.versionCode >= appVersions.minAppVersion.versionCode) {
            Success(Unit)
        } else {
            Error(GeneralFailure.DeprecatedAppVersion(appVersions.minAppVersion))
        }
    }
}
