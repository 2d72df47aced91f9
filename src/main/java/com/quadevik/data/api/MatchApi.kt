/*
 * Declares the match endpoints as suspend Retrofit methods, each returning a Response so it fits
 * the action lambda of ApiCallHelper.apiCall. Every method takes the Authorization header value as
 * its first argument, and path segments, query parameters and bodies come from the remaining
 * arguments. Several methods share one URL and differ only in the body or query key they send.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.match.MatchCreateDto
import com.quadevik.data.dto.match.MatchDateDto
import com.quadevik.data.dto.match.MatchDto
import com.quadevik.data.dto.match.MatchFilterDto
import com.quadevik.data.dto.match.MatchInvitesDto
import com.quadevik.data.dto.match.MatchesPageDto
import com.quadevik.data.dto.match.SaveMatchResultDto
import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This interface describes the actions which are able to execute
 * for any CRUD operations under a Match object.
 *
 * For any request needs a Bearear Token parameter, otherwise
 * is necessary set this information.
 *
 */
interface MatchApi {

    /**
     * Creates a match from MatchCreateDto and returns the created match as MatchDto.
     */
    @Headers("Accept: application/json")
    @POST("matches")
    suspend fun createMatch(
        @Header("Authorization") token: String,
        @Body matchCreateDto: MatchCreateDto
    ): Response<MatchDto>

    /**
     * updateMatchInvites, updateMatchDate and updateMatchFilter all PUT to the same
     * matches/{match_id} path; only the JSON body type decides which fields are sent.
     */
    @Headers("Accept: application/json")
    @PUT("matches/{match_id}")
    suspend fun updateMatchInvites(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int,
        @Body matchInvites: MatchInvitesDto
    ): Response<MatchDto>

    @Headers("Accept: application/json")
    @PUT("matches/{match_id}")
    suspend fun updateMatchDate(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int,
        @Body matchDate: MatchDateDto
    ): Response<MatchDto>

    @Headers("Accept: application/json")
    @PUT("matches/{match_id}")
    suspend fun updateMatchFilter(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int,
        @Body matchFilter: MatchFilterDto
    ): Response<MatchDto>

    /**
     * Inbox and outbox send nothing but the header and return a plain list, unlike the paged
     * MatchesPageDto queries below.
     */
    @GET("matches/inbox")
    @Headers("Accept: application/json")
    suspend fun getInboxMatches(
        @Header("Authorization") token: String
    ): Response<List<MatchDto>>

    @GET("matches/outbox")
    @Headers("Accept: application/json")
    suspend fun getOutboxMatches(
        @Header("Authorization") token: String
    ): Response<List<MatchDto>>

    /**
     * City and club open matches share matches/open and differ only in the query key, city_id
     * versus club_id.
     */
    @GET("matches/open")
    @Headers("Accept: application/json")
    suspend fun getCityOpenMatches(
        @Header("Authorization") token: String,
        @Query("city_id") cityId: Int
    ): Response<List<MatchDto>>

    @GET("matches/open")
    @Headers("Accept: application/json")
    suspend fun getClubOpenMatches(
        @Header("Authorization") token: String,
        @Query("club_id") clubId: Int
    ): Response<List<MatchDto>>

    /**
     * Join has no body; the match id in the path and the header are all that is sent.
     */
    @Headers("Accept: application/json")
    @POST("matches/{match_id}/join")
    suspend fun joinMatch(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int
    ): Response<MatchDto>

    /**
     * Forfeit sends the same SaveMatchResultDto as saveMatchResults, but to the forfeit path.
     */
    @Headers("Accept: application/json")
    @POST("matches/{match_id}/forfeit")
    suspend fun forfeitMatch(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int,
        @Body resultDto: SaveMatchResultDto
    ): Response<MatchDto>

    /**
     * Reject and cancel return Response<Unit>, so no updated match comes back from them.
     */
    @Headers("Accept: application/json")
    @POST("matches/{match_id}/reject")
    suspend fun rejectMatch(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int
    ): Response<Unit>

    @Headers("Accept: application/json")
    @POST("matches/{match_id}/accept")
    suspend fun acceptMatch(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int
    ): Response<MatchDto>

    /**
     * Cancelling is a DELETE on the match resource itself rather than a POST to an action path
     * like reject.
     */
    @DELETE("matches/{match_id}")
    @Headers("Accept: application/json")
    suspend fun cancelMatch(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int
    ): Response<Unit>

    @GET("matches/{match_id}")
    @Headers("Accept: application/json")
    suspend fun getMatchById(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int
    ): Response<MatchDto>

    @Headers("Accept: application/json")
    @POST("matches/{match_id}/results")
    suspend fun saveMatchResults(
        @Header("Authorization") token: String,
        @Path("match_id") matchId: Int,
        @Body resultDto: SaveMatchResultDto
    ): Response<MatchDto>

    /**
     * The paged list queries all hit GET matches with page, count and status; this global variant
     * sends only those three.
     */
    @GET("matches")
    @Headers("Accept: application/json")
    suspend fun getGlobalMatches(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("status") status: String
    ): Response<MatchesPageDto>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null cityId sends page,
     * count and status with no city_id.
     */
    @GET("matches")
    @Headers("Accept: application/json")
    suspend fun getCityMatches(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("status") status: String,
        @Query("city_id") cityId: Int?
    ): Response<MatchesPageDto>

    @GET("matches")
    @Headers("Accept: application/json")
    suspend fun getClubMatches(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("status") status: String,
        @Query("club_id") clubId: Int?
    ): Response<MatchesPageDto>

    @GET("matches")
    @Headers("Accept: application/json")
    suspend fun getBoxMatches(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("status") status: String,
        @Query("box_id") boxId: Int?
    ): Response<MatchesPageDto>

    /**
     * Combines the three optional filters; for example clubId 3 with null cityId and boxId sends
     * only club_id=3 besides page, count and status.
     */
    @GET("matches")
    @Headers("Accept: application/json")
    suspend fun getMatchesByFilter(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("status") status: String,
        @Query("club_id") clubId: Int?,
        @Query("city_id") cityId: Int?,
        @Query("box_id") boxId: Int?
    ): Response<MatchesPageDto>

    /**
     * Uses the same paging parameters, but scopes the list by the user id in the path instead of a
     * query filter.
     */
    @GET("users/{user_id}/matches")
    @Headers("Accept: application/json")
    suspend fun getUserMatches(
        @Header("Authorization") token: String,
        @Path("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("status") status: String
    ): Response<MatchesPageDto>
}
