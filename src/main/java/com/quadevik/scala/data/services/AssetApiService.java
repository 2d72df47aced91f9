/*
 * Retrofit interface with one call that uploads a file as a multipart POST to assets and emits the
 * server's AssetDto once.
 */
package com.quadevik.scala.data.services;

import com.quadevik.scala.data.entities.dto.AssetDto;

import okhttp3.MultipartBody;

import io.reactivex.Single;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AssetApiService {

    /**
     * The part carries its own form name and content type, set by the caller who builds it.
     */
    @POST("assets")
    @Multipart
    @Headers({
            "Accept: application/json"
    })
    Single<AssetDto> uploadAsset(@Header("Authorization") String authorization,
                                 @Part MultipartBody.Part assetPart);
}
