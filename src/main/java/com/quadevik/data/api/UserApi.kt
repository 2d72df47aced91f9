/*
 * Declares the user account endpoints as suspend Retrofit methods returning Response, most of them
 * sending the Authorization header value. Profile reads and several distinct updates share the
 * single user path, so the body type determines which fields each request carries.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.user.CompleteAccountDto
import com.quadevik.data.dto.user.UserChangePasswordDto
import com.quadevik.data.dto.user.UserChangeRatingDto
import com.quadevik.data.dto.user.UserDto
import com.quadevik.data.dto.user.UserLanguageDto
import com.quadevik.data.dto.user.UserProfileUpdateDto
import com.quadevik.data.dto.user.UserPushDeviceTokenDto
import com.quadevik.data.dto.user.UserRegisterDto
import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserApi {

    /**
     * The only method here with no Authorization header; registration is sent by the body alone.
     */
    @POST("users")
    @Headers("Accept: application/json")
    suspend fun createAccount(@Body user: UserRegisterDto): Response<UserDto>

    /**
     * updateProfile, completeAccount, changePassword and updateFirebaseToken all PUT to user; they
     * differ only in the DTO sent as the body.
     */
    @PUT("user")
    @Headers("Accept: application/json")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body userProfileUpdateDto: UserProfileUpdateDto
    ): Response<UserDto>

    @PUT("user")
    @Headers("Accept: application/json")
    suspend fun completeAccount(
        @Header("Authorization") token: String,
        @Body completeAccountDto: CompleteAccountDto
    ): Response<UserDto>

    @PUT("user")
    @Headers("Accept: application/json")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Body userChangePasswordDto: UserChangePasswordDto
    ): Response<Unit>

    /**
     * getProfile sends only the header to user, while getProfileById reads users/{id} for a given
     * id.
     */
    @GET("user")
    @Headers("Accept: application/json")
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): Response<UserDto>

    @GET("users/{id}")
    @Headers("Accept: application/json")
    suspend fun getProfileById(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<UserDto>

    @PUT("user")
    @Headers("Accept: application/json")
    suspend fun updateFirebaseToken(
        @Header("Authorization") token: String,
        @Body userPushDeviceTokenDto: UserPushDeviceTokenDto
    ): Response<Unit>

    /**
     * Rating and language changes are POSTs to their own user sub-paths and return Response<Unit>.
     */
    @POST("user/change_rating")
    @Headers("Accept: application/json")
    suspend fun changeRating(
        @Header("Authorization") token: String,
        @Body userChangeRatingDto: UserChangeRatingDto
    ): Response<Unit>

    @POST("user/set_language")
    @Headers("Accept: application/json")
    suspend fun setLanguage(
        @Header("Authorization") token: String,
        @Body userLanguageDto: UserLanguageDto
    ): Response<Unit>
}
