/*
 * Runs the app-version check against two fakes: one reports the installed version, and the other
 * serves the remote versions config and counts fetches. Each test changes a fake's mutable field
 * and calls compute directly, then reads the Either it returns. The installed version is read
 * first, and the remote config is fetched only when that read succeeds.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.appconfig.GetAppVersionsUseCase
import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.datatypes.AppVersionsConfig
import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.FirebaseFailure
import com.quadevik.domain.error.GeneralFailure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.AppConfigRepository
import com.quadevik.domain.repository.FeedRepository
import com.quadevik.domain.result.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CheckAppVersionUseCaseTest {

    /**
     * Members the check should not touch throw, so an unexpected call fails the test.
     */
    private class FakeAppInfo(var installed: Either<IFailure, AppVersion>) : FeedRepository {
        override suspend fun fetchAppVersion(): Either<IFailure, AppVersion> = installed
        override suspend fun saveFeedFilter(feedFilter: FeedFilter): Either<IFailure, Unit> = error("unused")
        override suspend fun loadFeedFilter(): Either<IFailure, FeedFilter> = error("unused")
    }

    private class FakeRemoteConfig(var config: Either<IFailure, AppVersionsConfig>) : AppConfigRepository {
        var fetches = 0
        override suspend fun fetchVersionsConfig(): Either<IFailure, AppVersionsConfig> {
            fetches++
            return config
        }
        override suspend fun fetchFirebaseToken(): Either<IFailure, FirebaseToken> = error("unused")
    }

    private val minimum = AppVersion(217, "1.2.7")
    private val appInfo = FakeAppInfo(Either.Success(minimum))
    /**
     * The config holds the minimum and a newer version; only the minimum is asserted on below.
     */
    private val remoteConfig = FakeRemoteConfig(Either.Success(AppVersionsConfig(minimum, AppVersion(230, "1.3.0"))))
    private val check = CheckAppVersionUseCase(GetAppVersionUseCase(appInfo), GetAppVersionsUseCase(remoteConfig))

    private fun checkInstalled(versionCode: Int) = runBlocking {
        // The version name differs from the minimum's, so passing at the minimum code shows the
        // comparison goes by code alone.
        appInfo.installed = Either.Success(AppVersion(versionCode, "name is ignored"))
        check.compute(Unit)
    }

    @Test
    fun versionBelowTheConfiguredMinimumIsDeprecated() {
        // 216 is below 217 and fails with the configured minimum attached; 217 itself passes, so
        // the bound is inclusive.
        val failure = (checkInstalled(216) as Either.Error).error as GeneralFailure.DeprecatedAppVersion
        assertEquals(minimum, failure.minAppVersion)
        assertEquals(Either.Success(Unit), checkInstalled(217))
        assertEquals(Either.Success(Unit), checkInstalled(218))
    }

    @Test
    fun failuresPassThroughAndStopTheCheck() = runBlocking {
        val noConfig = FirebaseFailure.GetRemoteConfigFailure("fetch failed")
        remoteConfig.config = Either.Error(noConfig)
        assertSame(noConfig, (check.compute(Unit) as Either.Error).error)

        val noVersion = Failure.NotFoundError("no package info")
        appInfo.installed = Either.Error(noVersion)
        assertSame(noVersion, (check.compute(Unit) as Either.Error).error)
        // The second compute never reached the remote config, so the count stays at one from the
        // first call.
        assertEquals(1, remoteConfig.fetches)
    }
}
