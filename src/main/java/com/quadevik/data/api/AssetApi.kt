/*
 * Retrofit interface uploading one file as a multipart POST to assets, sending the caller's token
 * verbatim as the Authorization header.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.AssetDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AssetApi {
    @Multipart
    @POST("assets")
    @Headers("Accept: application/json")
    suspend fun uploadAsset(
            @Header("Authorization") token: String,
            @Part file: MultipartBody.Part
    ) : Response<AssetDto>
}
