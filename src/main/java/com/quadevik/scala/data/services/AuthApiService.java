/*
 * Retrofit interface that posts Login credentials as the request body to oauth/token and emits
 * AuthTokens; it sends no Authorization header.
 */
package com.quadevik.scala.data.services;

import com.quadevik.scala.data.entities.dto.AuthTokens;
import com.quadevik.scala.data.entities.dto.Login;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthApiService {

    @POST("oauth/token")
    @Headers({
            "Accept: application/json"
    })
    Single<AuthTokens> login(@Body Login loginParams);
}
