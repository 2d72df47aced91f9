/*
 * Retrofit interface for the user's connections: listing invites in each state, suggestions,
 * filtering and search, and inviting, accepting, rejecting or removing a user by id. Each call
 * takes the Authorization header value verbatim and wraps the result in a Response, and every call
 * decodes users as UserDto.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.user.UserDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConnectionsApi {

    @GET("connections/invites/sent")
    @Headers("Accept: application/json")
    suspend fun getSentInvites(@Header("Authorization") token: String): Response<List<UserDto>>

    @GET("connections/invites/received")
    @Headers("Accept: application/json")
    suspend fun getReceivedInvites(@Header("Authorization") token: String): Response<List<UserDto>>

    @GET("connections/invites/rejected")
    @Headers("Accept: application/json")
    suspend fun getConnectionsRejectedMe(@Header("Authorization") token: String): Response<List<UserDto>>

    @GET("connections")
    @Headers("Accept: application/json")
    suspend fun getConnections(@Header("Authorization") token: String): Response<List<UserDto>>

    @GET("connections/suggestions")
    @Headers("Accept: application/json")
    suspend fun getSuggestedConnections(@Header("Authorization") token: String): Response<List<UserDto>>

    @GET("connections/filters")
    @Headers("Accept: application/json")
    suspend fun getSuggestedConnectionsByFilter(
            @Header("Authorization") token: String,
            @Query("sport_id") sportId: Int?,
            @Query("club_id") clubId: Int?,
            @Query("city_id") cityId: Int?,
            @Query("gender") gender: String?,
            @Query("rating_to") minRating: Int?,
            @Query("rating_from") maxRating: Int?
    ): Response<List<UserDto>>

    @GET("users/{user_id}/connections")
    @Headers("Accept: application/json")
    suspend fun getUserConnectionsById(@Header("Authorization") token: String, @Path("user_id") userId: Int): Response<List<UserDto>>

    /**
     * query is a non-null String, so it is always present in the URL, URL-encoded by Retrofit.
     */
    @GET("connections/search")
    @Headers("Accept: application/json")
    suspend fun searchConnections(
            @Header("Authorization") token: String,
            @Query("query") query: String
    ): Response<List<UserDto>>

    /**
     * Invite, accept, reject and remove all key the user by path id and each return a UserDto.
     */
    @POST("connections/{user_id}/invite")
    @Headers("Accept: application/json")
    suspend fun invite(
            @Header("Authorization") token: String,
            @Path("user_id") userId: Int
    ): Response<UserDto>

    @POST("connections/{user_id}/accept")
    @Headers("Accept: application/json")
    suspend fun acceptInvitation(
            @Header("Authorization") token: String,
            @Path("user_id") userId: Int
    ): Response<UserDto>

    @POST("connections/{user_id}/reject")
    @Headers("Accept: application/json")
    suspend fun rejectInvitation(
            @Header("Authorization") token: String,
            @Path("user_id") userId: Int
    ): Response<UserDto>

    /**
     * Removing a connection uses HTTP DELETE on the user's path, yet still expects a UserDto body.
     */
    @DELETE("connections/{user_id}")
    @Headers("Accept: application/json")
    suspend fun removeConnection(
            @Header("Authorization") token: String,
            @Path("user_id") userId: Int
    ): Response<UserDto>
}
