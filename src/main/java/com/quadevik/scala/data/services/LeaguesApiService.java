/*
 * Declares league, cycle, waiting-list and payment endpoints as Retrofit calls with the caller's
 * Authorization value. Most methods take the Accept value as a header parameter instead of a fixed
 * annotation, so callers must pass it on every call, and a null value leaves the header out. Only
 * addToWaitingList and createLeagueRequest fix Accept to JSON. Reads emit DTOs through Single,
 * while leave, waiting-list and suggestion requests return Completable.
 */
package com.quadevik.scala.data.services;

import com.quadevik.data.dto.RequestBodyDto;
import com.quadevik.data.dto.leagues.CyclePaymentStatusDto;
import com.quadevik.data.dto.leagues.LeagueCheckDto;
import com.quadevik.data.dto.leagues.LeagueParticipantDto;
import com.quadevik.data.dto.leagues.LeagueTeamJoinDto;
import com.quadevik.scala.data.entities.dto.LeagueCycleDto;
import com.quadevik.scala.data.entities.dto.LeagueDto;
import com.quadevik.scala.data.entities.dto.LeaguePlayerDto;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LeaguesApiService {

    /**
     * joinLeague and joinLeagueDoubles POST to the same leagues/{league_id}/join path and differ
     * only in body type: LeagueParticipantDto here, LeagueTeamJoinDto there.
     */
    @POST("leagues/{league_id}/join")
    Single<LeagueDto> joinLeague(@Header("Authorization") String authorization,
                                 @Header("Accept") String acceptHeader,
                                 @Path("league_id") int leagueId,
                                 @Body LeagueParticipantDto body);

    @POST("leagues/{league_id}/join")
    Single<LeagueDto> joinLeagueDoubles(@Header("Authorization") String authorization,
                                 @Header("Accept") String acceptHeader,
                                 @Path("league_id") int leagueId,
                                 @Body LeagueTeamJoinDto body);

    /**
     * Sends no body and returns no data; leagueId fills the path, e.g. 12 gives leagues/12/leave.
     */
    @POST("leagues/{league_id}/leave")
    Completable leaveLeague(@Header("Authorization") String authorization,
                            @Header("Accept") String acceptHeader,
                            @Path("league_id") int leagueId);

    @GET("leagues/{id}")
    Single<LeagueDto> league(@Header("Authorization") String authorization,
                             @Header("Accept") String acceptHeader,
                             @Path("id") int leagueId);

    @GET("leagues/{id}/joined_players")
    Single<List<LeaguePlayerDto>> leagueJoinedPlayers(@Header("Authorization") String authorization,
                                                      @Header("Accept") String acceptHeader,
                                                      @Path("id") int leagueId);

    /**
     * Needs both the league id in the path and the user id in the query, e.g. league 12 and user 5
     * give leagues/12/join/check?user_id=5.
     */
    @GET("leagues/{league_id}/join/check")
    Single<LeagueCheckDto> isJoinedLeague(@Header("Authorization") String authorization,
                                          @Header("Accept") String acceptHeader,
                                          @Path("league_id") int leagueId,
                                          @Query("user_id") int userId);

    /**
     * Takes a cycle id, not a league id, on the top-level cycles path.
     */
    @GET("cycles/{id}")
    Single<LeagueCycleDto> cycle(@Header("Authorization") String authorization,
                                 @Header("Accept") String acceptHeader,
                                 @Path("id") int cycleId);

    /**
     * leagues, myLeagues, clubLeagues and cityLeagues take only the two headers and differ only in
     * path.
     */
    @GET("leagues")
    Single<List<LeagueDto>> leagues(@Header("Authorization") String authorization,
                                    @Header("Accept") String acceptHeader);

    @GET("leagues/my")
    Single<List<LeagueDto>> myLeagues(@Header("Authorization") String authorization,
                                      @Header("Accept") String acceptHeader);

    @GET("leagues/clubs/my")
    Single<List<LeagueDto>> clubLeagues(@Header("Authorization") String authorization,
                                        @Header("Accept") String acceptHeader);

    @GET("leagues/cities/my")
    Single<List<LeagueDto>> cityLeagues(@Header("Authorization") String authorization,
                                        @Header("Accept") String acceptHeader);

    /**
     * A null filter drops the query parameter, so the call goes to plain leagues/suggestions.
     */
    @GET("leagues/suggestions")
    Single<List<LeagueDto>> leaguesSuggestions(@Header("Authorization") String authorization,
                                               @Header("Accept") String acceptHeader,
                                               @Query("filter") String filter);

    @POST("waiting_list/{league_id}/join")
    @Headers({
            "Accept: application/json"
    })
    Completable addToWaitingList(@Header("Authorization") String authorization,
                                 @Path("league_id") int leagueId);

    /**
     * Posts a generic RequestBodyDto to the singular leagues/suggestion, which is separate from
     * the leagues/suggestions list read above.
     */
    @POST("leagues/suggestion")
    @Headers({
            "Accept: application/json"
    })
    Completable createLeagueRequest(@Header("Authorization") String authorization,
                                    @Body RequestBodyDto body);


    /**
     * Keyed by cycle id, e.g. cycle 3 gives payments/3/show, and emits the payment status DTO.
     */
    @GET("payments/{cycle_id}/show")
    Single<CyclePaymentStatusDto> checkLeaguePaymentStatus(@Header("Authorization") String authorization,
                                                @Header("Accept") String acceptHeader,
                                                @Path("cycle_id") int cycleId);

}
