/*
 * Retrofit interface for leagues, their cycles and payments, league suggestions, and joining,
 * leaving or waitlisting. Every method takes the Authorization header value verbatim and returns a
 * Response. Two pairs of methods share one URL and differ only in the type decoded or sent, so the
 * caller must pick the variant that fits the league.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.RequestBodyDto
import com.quadevik.data.dto.leagues.CycleDto
import com.quadevik.data.dto.leagues.CyclePaymentStatusDto
import com.quadevik.data.dto.leagues.LeagueChangeOpponentCountDto
import com.quadevik.data.dto.leagues.LeagueCheckDto
import com.quadevik.data.dto.leagues.LeagueDto
import com.quadevik.data.dto.leagues.LeagueParticipantDto
import com.quadevik.data.dto.leagues.LeagueRuleDto
import com.quadevik.data.dto.leagues.LeagueTeamJoinDto
import com.quadevik.data.dto.leagues.LeagueWaitingList
import com.quadevik.data.dto.players.PlayerDto
import com.quadevik.data.dto.players.TeamDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LeaguesApi {
    @GET("leagues/my")
    @Headers("Accept: application/json")
    suspend fun myLeagues(@Header("Authorization") token: String): Response<List<LeagueDto>>

    @GET("leagues")
    @Headers("Accept: application/json")
    suspend fun allLeagues(@Header("Authorization") token: String): Response<List<LeagueDto>>

    @GET("leagues/suggestions")
    @Headers("Accept: application/json")
    suspend fun leaguesSuggestions(
        @Header("Authorization") token: String,
        @Query("filter") filter: String
    ): Response<List<LeagueDto>>

    @GET("leagues/{league_id}")
    @Headers("Accept: application/json")
    suspend fun leagueById(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int
    ): Response<LeagueDto>

    @GET("leagues/{league_id}/information")
    @Headers("Accept: application/json")
    suspend fun leagueInfo(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int
    ): Response<List<LeagueRuleDto>>

    /**
     * This uses the same joined_players endpoint as leagueJoinedTeams; the JSON is decoded as
     * PlayerDto items here and as TeamDto items there, so the caller must choose the method whose
     * DTO matches the returned JSON.
     */
    @GET("leagues/{league_id}/joined_players")
    @Headers("Accept: application/json")
    suspend fun leagueJoinedPlayers(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int
    ): Response<List<PlayerDto>>

    @GET("leagues/{league_id}/joined_players")
    @Headers("Accept: application/json")
    suspend fun leagueJoinedTeams(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int
    ): Response<List<TeamDto>>

    /**
     * Cycles live under their own cycles path, keyed only by cycle id, not by league.
     */
    @GET("cycles/{cycle_id}")
    @Headers("Accept: application/json")
    suspend fun cycle(
        @Header("Authorization") token: String,
        @Path("cycle_id") cycleId: Int
    ): Response<CycleDto>

    @POST("leagues/suggestion")
    @Headers("Accept: application/json")
    suspend fun createLeagueRequest(
        @Header("Authorization") token: String,
        @Body requestBodyDto: RequestBodyDto
    ): Response<Unit>

    /**
     * Payment status for a cycle comes from the payments path and decodes as a list, not a single
     * object.
     */
    @GET("payments/{cycle_id}/show")
    @Headers("Accept: application/json")
    suspend fun checkCyclePaymentStatus(
        @Header("Authorization") token: String,
        @Path("cycle_id") cycleId: Int
    ): Response<List<CyclePaymentStatusDto>>

    /**
     * The user id goes in the query while the league id is in the path; both are non-null Ints, so
     * both are always sent.
     */
    @GET("leagues/{league_id}/join/check")
    @Headers("Accept: application/json")
    suspend fun isJoinedLeague(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int,
        @Query("user_id") userId: Int
    ): Response<LeagueCheckDto>

    @POST("leagues/{league_id}/leave")
    @Headers("Accept: application/json")
    suspend fun leaveLeague(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int
    ): Response<Unit>

    /**
     * Joining the waiting list uses the waiting_list path with the league id and a
     * LeagueWaitingList body.
     */
    @POST("waiting_list/{league_id}/join")
    @Headers("Accept: application/json")
    suspend fun addToWaitingList(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int,
        @Body leagueWaitingList: LeagueWaitingList
    ): Response<Unit>

    @PUT("leagues/{id}/user/match/count")
    @Headers("Accept: application/json")
    suspend fun changeOpponentCount(
            @Header("Authorization") token: String,
            @Path("id") leagueId: Int,
            @Body dto: LeagueChangeOpponentCountDto
    ): Response<Unit>

    /**
     * Shares leagues/{league_id}/join with joinLeagueDoubles; this one sends a
     * LeagueParticipantDto body, the other a LeagueTeamJoinDto, and both decode the response as
     * LeagueDto.
     */
    @POST("leagues/{league_id}/join")
    @Headers("Accept: application/json")
    suspend fun joinLeagueSingles(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int,
        @Body participantDto: LeagueParticipantDto
    ): Response<LeagueDto>

    @POST("leagues/{league_id}/join")
    @Headers("Accept: application/json")
    suspend fun joinLeagueDoubles(
        @Header("Authorization") token: String,
        @Path("league_id") leagueId: Int,
        @Body leagueTeamJoinDto: LeagueTeamJoinDto
    ): Response<LeagueDto>

}
