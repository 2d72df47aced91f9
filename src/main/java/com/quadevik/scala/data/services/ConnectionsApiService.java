/*
 * Declares the connection and invitation endpoints as Retrofit calls with the caller's
 * Authorization value and a fixed JSON Accept header. List endpoints emit List<UserDtoOld> through
 * Single. Per-user actions put the target id in the path and emit the single UserDtoOld the server
 * returns. The methods share no state, and nothing in the interface enforces an order of calls.
 */
package com.quadevik.scala.data.services;

import com.quadevik.scala.data.entities.dto.UserDtoOld;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConnectionsApiService {

    /**
     * The two getConnections overloads differ by arity. This one takes no user id and calls
     * connections, while the next one puts userId into users/{user_id}/connections.
     */
    @GET("connections")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getConnections(@Header("Authorization") String authorization);
    
    @GET("users/{user_id}/connections")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getConnections(@Header("Authorization") String authorization,
                                         @Path("user_id") int userId);

    /**
     * searchQuery becomes the query parameter, e.g. ann gives connections/search?query=ann; a null
     * value drops the parameter.
     */
    @GET("connections/search")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> searchConnections(@Header("Authorization") String authorization,
                                            @Query("query") String searchQuery);

    @GET("connections/invites/received")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getReceivedInvites(@Header("Authorization") String authorization);

    @GET("connections/invites/sent")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getSentInvites(@Header("Authorization") String authorization);

    /**
     * invite, acceptInvitation, rejectInvitation, likeConnection, dislikeConnection and
     * removeConnection send no body; the user id alone selects the target.
     */
    @POST("connections/{user_id}/invite")
    @Headers({
            "Accept: application/json"
    })
    Single<UserDtoOld> invite(@Header("Authorization") String authorization,
                           @Path("user_id") int userId);

    /**
     * Uses HTTP DELETE, unlike the other per-user actions, yet still expects a UserDtoOld in the
     * response.
     */
    @DELETE("connections/{user_id}")
    @Headers({
            "Accept: application/json"
    })
    Single<UserDtoOld> removeConnection(@Header("Authorization") String authorization,
                                     @Path("user_id") int userId);

    @POST("connections/{user_id}/accept")
    @Headers({
            "Accept: application/json"
    })
    Single<UserDtoOld> acceptInvitation(@Header("Authorization") String authorization,
                                     @Path("user_id") int userId);

    @POST("connections/{user_id}/reject")
    @Headers({
            "Accept: application/json"
    })
    Single<UserDtoOld> rejectInvitation(@Header("Authorization") String authorization,
                                     @Path("user_id") int userId);

    @GET("connections/suggestions")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getSuggestedConnections(@Header("Authorization") String authorization);

    /**
     * The boxed Integer and String parameters let callers pass null for any filter, and Retrofit
     * then leaves that query parameter out, e.g. only sportId 3 gives
     * connections/filters?sport_id=3.
     */
    @GET("connections/filters")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getSuggestedConnectionsByFilter(@Header("Authorization") String authorization,
                                                          @Query("sport_id") Integer sportId,
                                                          @Query("club_id") Integer clubId,
                                                          @Query("city_id") Integer cityId,
                                                          @Query("gender") String gender,
                                                          @Query("rating_to") Integer ratingFrom,
                                                          @Query("rating_from") Integer ratingTo);

    @POST("connections/{user_id}/like")
    @Headers({
            "Accept: application/json"
    })
    Single<UserDtoOld> likeConnection(@Header("Authorization") String authorization,
                                   @Path("user_id") int userId);

    @POST("connections/{user_id}/dislike")
    @Headers({
            "Accept: application/json"
    })
    Single<UserDtoOld> dislikeConnection(@Header("Authorization") String authorization,
                                      @Path("user_id") int userId);

    /**
     * A third invite list, beside received and sent, read from connections/invites/rejected.
     */
    @GET("connections/invites/rejected")
    @Headers({
            "Accept: application/json"
    })
    Single<List<UserDtoOld>> getConnectionsRejectedMe(@Header("Authorization") String authorization);
}
