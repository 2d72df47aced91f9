/*
 * Runs a Retrofit call through a caller-supplied lambda and folds every outcome into
 * Either<IFailure, T>. The nullable Token becomes a BrearToken before the lambda runs. The
 * Response is then sorted into success, 401, other HTTP error or missing body. Exceptions map to
 * Failure values, except cancellation, which is rethrown. Error bodies are parsed with Gson into
 * the class passed as kc.
 */
package com.quadevik.data.api

import android.util.Log
import com.google.gson.Gson
import com.quadevik.data.dto.error.CreateAccountErrorDto
import com.quadevik.data.dto.error.DefaultErrorDto
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.Token
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.toBearerHeader
import com.quadevik.domain.result.Either
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import javax.net.ssl.SSLException
import kotlin.reflect.KClass
import retrofit2.HttpException
import retrofit2.Response

/**
 * Use this class in order to run api calls with the bearer token.
 *
 * The response of the api is turned into an instance of
 * Either-Success/Error, also when the call itself fails.
 *
 */
class ApiCallHelper {
    companion object {
        /**
         * Shortcut overload that parses error bodies as DefaultErrorDto.
         */
        suspend fun <T> apiCall(
            action: suspend (token: BrearToken) -> Response<T>,
            token: Token?
        ): Either<IFailure, T> {
            return apiCall(action, token, DefaultErrorDto::class)
        }

        suspend fun <T, E : Any> apiCall(
            action: suspend (token: BrearToken) -> Response<T>,
            token: Token?,
            kc: KClass<E>
        ): Either<IFailure, T> {
            return try {
                // A null token still invokes the action, with a BrearToken built from an empty
                // string.
                val response = action.invoke(token.toBearerToken())
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Either.Success(body)
                    } else {
                        // A 2xx status with a null body, e.g. 200 and no payload, becomes
                        // HttpError(200, ...), so Success never holds null.
                        Either.Error(Failure.HttpError(response.code(), "response has not body"))
                    }
                } else {
                    // The error body is parsed before the status is checked, so both the 401
                    // branch and the other-status branch carry the same message.
                    val errorMessage = parseErrorMessage(response, kc)
                    if (response.code() == 401) {
                        Either.Error(Failure.Unauthorized(errorMessage))
                    } else {
                        Either.Error(Failure.HttpError(response.code(), errorMessage))
                    }
                }
            } catch (ex: UnknownHostException) {
                Either.Error(Failure.NetworkConnection("Network Connection Error"))
            } catch (ex: HttpException) {
                // Status 0 marks failures that produced no HTTP status, here and in the branches
                // below.
                Either.Error(Failure.HttpError(0, "HttpException ${ex.message}"))
            } catch (ex: SSLException) {
                Either.Error(Failure.HttpError(0, "SSLException ${ex.message}"))
            } catch (ex: CancellationException) {
                // Rethrown ahead of the Throwable catch so coroutine cancellation propagates
                // instead of becoming an Error.
                throw ex
            } catch (ex: Throwable) {
                // Any other failure, such as other I/O errors, is only logged and reported with a
                // fixed message.
                Log.d("Networking", "apiCall -> error: $ex")
                Either.Error(Failure.HttpError(0, "Ooops: Something else went wrong"))
            }
        }

        private fun Token?.toBearerToken(): BrearToken {
            val token: String = this?.toBearerHeader() ?: ""

            return BrearToken(token)
        }

        private fun <T, E : Any> parseErrorMessage(response: Response<T>, kc: KClass<E>): String {
            val defaultErrorMessage: String = "unknown"
            return try {
                // A missing error body becomes the string "null", which Gson reads as null and
                // which ends in "unknown"; malformed JSON throws and is caught below.
                val responseErrorMessage = response.errorBody()?.string().toString()
                val parsedErrorMessage: Any? = Gson().fromJson(
                    responseErrorMessage, kc.java
                )

                // Only DefaultErrorDto and CreateAccountErrorDto yield a message; any other kc, or
                // a null message(), falls back to "unknown".
                when (parsedErrorMessage) {
                    is DefaultErrorDto -> parsedErrorMessage.message()
                    is CreateAccountErrorDto -> parsedErrorMessage.message()
                    else -> null
                } ?: defaultErrorMessage

            } catch (e: Exception) {
                defaultErrorMessage
            }
        }
    }
}
