/*
 * Retrofit calls for logging in to obtain tokens and for requesting a password reset; neither
 * takes an Authorization header parameter.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.auth.AuthDto
import com.quadevik.data.dto.auth.AuthTokens
import com.quadevik.data.dto.auth.ResetPasswordDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthApi {

    @POST("oauth/token")
    @Headers("Accept: application/json")
    suspend fun login(@Body auth: AuthDto): Response<AuthTokens>

    /**
     * The body is Unit, so only the status code in the returned Response shows whether the reset
     * request succeeded.
     */
    @POST("user/password/reset")
    @Headers("Accept: application/json")
    suspend fun resetPassword(@Body resetPassword: ResetPasswordDto): Response<Unit>
}
