/*
 * Calls every declared method of ten Retrofit interfaces, taken from Koin, against a backend
 * started by AppHarness. It builds each argument by reflection from the parameter's annotation. A
 * call fails when it returns 404 or any 5xx status, or when invoking it throws. Failures are
 * collected instead of asserted one at a time, so a single run reports every broken endpoint. The
 * backend is stopped in the finally block even when an assertion or call throws.
 */
package com.quadevik.data.api

import com.google.gson.Gson
import com.quadevik.app.AppHarness
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Every endpoint of the app's Retrofit interfaces, as the app's DataModule builds them, answers from the backend stand-in's state. */
@RunWith(RobolectricTestRunner::class)
class EndpointsTest {

    /**
     * Values for String query parameters, by query name; a name missing from this map passes null.
     */
    private val queries = mapOf("status" to "closed", "filter" to "club", "gender" to "female", "query" to "an", "timestamp" to "2020-01-01 00:00:00")

    @Test
    fun everyEndpointAnswers() {
        val backend = AppHarness.startBackend()
        try {
            // Logging in user 1 yields the token; every @Header parameter gets it with the "Bearer
            // " prefix.
            val token = "Bearer " + backend.state.login(1)
            // match_id is the first match, and chat_id is a chat where member(1) is non-null; any
            // other path name falls back to 1.
            val ids = mapOf("match_id" to backend.state.matches.keys.first(), "chat_id" to backend.state.chats.values.first { it.member(1) != null }.id)
            val faults = mutableListOf<String>()
            val apis = listOf(AuthApi::class, UserApi::class, AssetApi::class, GenericApi::class, PlacesApi::class,
                MatchApi::class, ConnectionsApi::class, LeaguesApi::class, ChatsApi::class, NotificationsApi::class)
            for (api in apis) {
                // The instance comes from Koin by interface class, so calls go through whatever
                // client the app's modules configured.
                val service = KoinContextHandler.get().get<Any>(api, null, null)
                // false sorts before true, so DELETE methods run last and other calls run before
                // any delete can alter the shared backend state.
                for (m in api.java.declaredMethods.sortedBy { it.isAnnotationPresent(DELETE::class.java) }) {
                    // The last parameter of a suspend method seen through reflection is its
                    // Continuation, which has no annotations and is supplied separately below.
                    val args = m.parameterAnnotations.dropLast(1).mapIndexed { i, a ->
                        when {
                            a.any { it is Header } -> token
                            a.any { it is Path } -> ids[(a.first { it is Path } as Path).value] ?: 1
                            a.any { it is Query } -> if (m.parameterTypes[i] == String::class.java) queries[(a.first { it is Query } as Query).value] else 1
                            // Parsing "{}" into the declared generic type gives a body object
                            // whose fields all keep their defaults.
                            a.any { it is Body } -> Gson().fromJson("{}", m.genericParameterTypes[i])
                            else -> MultipartBody.Part.createFormData("file", "a.png", RequestBody.create(MediaType.parse("image/png"), byteArrayOf(1)))
                        }
                    }
                    val code = try {
                        // suspendCoroutineUninterceptedOrReturn exposes the current continuation;
                        // invoke returns either the Response or the suspended marker, and in the
                        // latter case the coroutine resumes with the Response when the call
                        // completes.
                        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { m.invoke(service, *args.toTypedArray(), it) } as Response<*> }.code()
                    } catch (e: Exception) { -1 }
                    // Other 4xx codes are accepted, since the generated arguments may be rejected.
                    // The backend's last log entry is attached to help locate the request.
                    if (code == 404 || code >= 500 || code < 0) faults += "${api.simpleName}.${m.name}: $code ${backend.log.last()}"
                }
            }
            // Comparing against an empty list makes the failure message print every collected
            // fault.
            assertEquals(emptyList<String>(), faults)
        } finally {
            AppHarness.stop(backend)
        }
    }
}
