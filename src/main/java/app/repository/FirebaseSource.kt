/*
 * Adapts two callback-based Firebase calls, the remote config fetch and the instance ID lookup,
 * into suspend functions. Each method suspends with suspendCoroutine and hands the continuation to
 * a small listener class, which resumes it with Success or Error. The remote config JSON under a
 * fixed key is parsed with Gson into a DTO and converted to AppVersionsConfig. A missing or
 * malformed value falls back to a fixed version instead of failing. The listeners reach the logger
 * and tag through a back-reference to the source.
 */
package app.repository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.quadevik.data.dto.AppVersionsConfigDto
import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.datatypes.AppVersionsConfig
import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.error.FirebaseFailure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.IAppConfigRepository
import com.quadevik.domain.result.Either
import app.leagues.convert.toAppVersionsConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseSource(
    private val logger: Logger
) : IAppConfigRepository {

    private val tag = FirebaseSource::class.java.simpleName

    /**
     * The coroutine stays suspended until RemoteConfigListener receives the completion of
     * fetchAndActivate and resumes it.
     */
    override suspend fun fetchVersionsConfig(): Either<IFailure, AppVersionsConfig> =
        suspendCoroutine { continuation ->
            logger.logDebug(tag, "getRemoteConfig...")

            val remoteConfig = FirebaseRemoteConfig.getInstance()

            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                    RemoteConfigListener(remoteConfig, continuation, this@FirebaseSource)
                )
        }

    /**
     * A successful task resumes the coroutine through InstanceIdListener, and a failed task
     * through TokenFailureListener.
     */
    override suspend fun fetchFirebaseToken(): Either<IFailure, FirebaseToken> =
        suspendCoroutine { continuation ->
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener(
                    InstanceIdListener(continuation, this@FirebaseSource)
                ).addOnFailureListener(
                    TokenFailureListener(continuation, this@FirebaseSource)
                )
        }

    // --- Helpers

    private class RemoteConfigListener(
        val remoteConfig: FirebaseRemoteConfig,
        val continuation: Continuation<Either<IFailure, AppVersionsConfig>>,
        val source: FirebaseSource
    ) : OnCompleteListener<Boolean> {

        /**
         * Subclassing TypeToken captures the DTO type, so Gson receives a full Type at runtime.
         */
        private class AppVersionsTypeToken : TypeToken<AppVersionsConfigDto>()

        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                // The task's Boolean reports whether newly fetched values were activated. It is
                // only logged and does not change the outcome.
                val updated = task.result
                source.logger.logDebug(source.tag,
                    "getAppVersionsConfig -> Config params updated: $updated")

                val appVersionsConfigJson = remoteConfig.getValue("android_app_version_knltb").asString()
                source.logger.logDebug(source.tag,
                    "getAppVersionsConfig -> appVersionsConfigJson: $appVersionsConfigJson")

                // Malformed JSON is caught and turned into a null DTO, which leads to the fallback
                // branch instead of an exception escaping the listener.
                val appVersionsConfigDto = try {
                    Gson().fromJson<AppVersionsConfigDto>(appVersionsConfigJson, AppVersionsTypeToken().type)
                } catch (e: JsonSyntaxException) {
                    null
                }

                source.logger.logDebug(source.tag,
                    "getAppVersionsConfig -> appVersionsConfigDto: $appVersionsConfigDto")

                // reset() runs only after the JSON string has been read, so clearing the config
                // cannot affect the value already in hand. Both branches call it before resuming.
                remoteConfig.reset()

                // A parsed DTO is converted with toAppVersionsConfig and returned as Success.
                appVersionsConfigDto?.let { dto ->
                    continuation.resume(Either.Success(dto.toAppVersionsConfig()))
                } ?: run {
                    // The same fixed version fills both fields of the config, so a missing or
                    // unparseable value still resolves as Success.
                    val fallbackVersion = AppVersion(1, "1.0.0")
                    continuation.resume(Either.Success(AppVersionsConfig(fallbackVersion, fallbackVersion)))
                }
            } else {
                // Only an unsuccessful fetch produces an Error, with a fixed message.
                remoteConfig.reset()
                continuation.resume(Either.Error(FirebaseFailure.GetRemoteConfigFailure("Fail to get Firebase Remote Config")))
            }
        }
    }

    private class InstanceIdListener(
        val continuation: Continuation<Either<IFailure, FirebaseToken>>,
        val source: FirebaseSource
    ) : OnSuccessListener<InstanceIdResult> {

        override fun onSuccess(tokenResult: InstanceIdResult) {
            val deviceToken = tokenResult.token
            source.logger.logDebug(source.tag,
                "getFirebaseToken.OnSuccess -> deviceToken: $deviceToken")

            // The token string from InstanceIdResult is wrapped unchanged in FirebaseToken.
            continuation.resume(Either.Success(FirebaseToken(deviceToken)))
        }
    }

    private class TokenFailureListener(
        val continuation: Continuation<Either<IFailure, FirebaseToken>>,
        val source: FirebaseSource
    ) : OnFailureListener {

        override fun onFailure(error: Exception) {
            // An exception without a message gets fixed text, so the failure passed back always
            // carries a message.
            val message = error.message ?: "Fail to get Firebase token"

            source.logger.logDebug(source.tag,
                "getFirebaseToken.OnFailure -> error: $error")
            source.logger.logDebug(source.tag,
                "getFirebaseToken.OnFailure -> message: $message")

            continuation.resume(Either.Error(FirebaseFailure.GetTokenFailure(message)))
        }
    }
}
