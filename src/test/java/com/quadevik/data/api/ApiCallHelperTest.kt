/*
 * Checks how ApiCallHelper.apiCall turns a Retrofit Response, or an exception thrown while getting
 * one, into an Either. A body becomes Success; a missing body, an error status or an exception
 * becomes a Failure whose code and message are read from the JSON error body. The call helper runs
 * apiCall under runBlocking with an optional token. The errorResponse helper builds a JSON error
 * Response. The failure helper casts the result to Either.Error, so a call that wrongly succeeds
 * fails the test with a ClassCastException.
 */
package com.quadevik.data.api

import com.quadevik.domain.entities.Token
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiCallHelperTest {

    /**
     * The action ignores the Token that apiCall hands it, so tests using this helper check only
     * the result mapping and not the header.
     */
    private fun <T> call(token: Token? = null, action: () -> Response<T>): Either<IFailure, T> =
        runBlocking { ApiCallHelper.apiCall({ action() }, token) }

    private fun errorResponse(code: Int, body: String): Response<String> =
        Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))

    private fun failure(result: Either<IFailure, *>): IFailure = (result as Either.Error).error

    @Test
    fun `success passes the body and the token goes out as a bearer header`() {
        var header: String? = null
        val result = runBlocking {
            // apiCall passes the Token it builds to the lambda, and storing t.value lets the test
            // see the exact header string sent.
            ApiCallHelper.apiCall({ t -> header = t.value; Response.success("ok") }, Token("abc"))
        }
        assertEquals("ok", (result as Either.Success).success)
        assertEquals("Bearer abc", header)
        // A null token still reaches the lambda as a Token, and its value is expected to be empty
        // rather than null.
        runBlocking { ApiCallHelper.apiCall({ t -> header = t.value; Response.success("ok") }, null) }
        assertEquals("", header)
    }

    @Test
    fun `2xx without body is an http error with the real code`() {
        // A 204 status with a null body fails with the status kept, even though the status is in
        // the success range.
        val f = failure(call { Response.success<String>(204, null) })
        assertTrue(f is Failure.HttpError)
        assertEquals(204, (f as Failure.HttpError).code)
        assertEquals("response has not body", f.errorMessage)
    }

    @Test
    fun `401 becomes unauthorized with the server message`() {
        // A 401 status maps to Unauthorized rather than HttpError, and still reads the message
        // key.
        val f = failure(call { errorResponse(401, """{"message":"Unauthenticated."}""") })
        assertTrue(f is Failure.Unauthorized)
        assertEquals("Unauthenticated.", f.errorMessage)
    }

    @Test
    fun `other statuses keep code and read message, error or first of errors`() {
        val f = failure(call { errorResponse(422, """{"message":"The email field is required."}""") }) as Failure.HttpError
        assertEquals(422, f.code)
        assertEquals("The email field is required.", f.errorMessage)
        // Each body carries only one key: "error" is read as a string, and "errors" yields its
        // first array element.
        assertEquals("bad", failure(call { errorResponse(400, """{"error":"bad"}""") }).errorMessage)
        assertEquals("first", failure(call { errorResponse(400, """{"errors":["first","second"]}""") }).errorMessage)
    }

    @Test
    fun `unreadable or empty error body falls back to unknown`() {
        // Both non-JSON text and an empty body give the "unknown" message instead of throwing.
        assertEquals("unknown", failure(call { errorResponse(500, "<html>oops") }).errorMessage)
        assertEquals("unknown", failure(call { errorResponse(500, "") }).errorMessage)
    }

    @Test
    fun `thrown exceptions become network or status 0 failures`() {
        // The explicit <String> is needed because a lambda that only throws gives no type for T;
        // an UnknownHostException maps to NetworkConnection.
        val offline = failure(call<String> { throw UnknownHostException("no host") })
        assertTrue(offline is Failure.NetworkConnection)
        // Any other exception becomes an HttpError with code 0 and a fixed message.
        val other = failure(call<String> { throw IllegalStateException("boom") }) as Failure.HttpError
        assertEquals(0, other.code)
        assertEquals("Ooops: Something else went wrong", other.errorMessage)
    }
}
