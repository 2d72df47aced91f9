/*
 * Retrofit calls that post a RequestBodyDto to trainers/become or trainers/request with the
 * caller's Authorization value. Both return Completable, so only success or failure reaches the
 * caller, with no response data.
 */
package com.quadevik.scala.data.services;

import com.quadevik.data.dto.RequestBodyDto;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BookingApiService {

    @POST("trainers/become")
    @Headers({
            "Accept: application/json"
    })
    Completable becomeTrainer(@Header("Authorization") String authorization,
                              @Body RequestBodyDto trainerBody);

    @POST("trainers/request")
    @Headers({
            "Accept: application/json"
    })
    Completable bookTrainer(@Header("Authorization") String authorization,
                            @Body RequestBodyDto trainerBody);
}
