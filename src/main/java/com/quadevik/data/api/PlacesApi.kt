/*
 * Declares Retrofit POST calls that create a club or a city from a create DTO and return the
 * resulting DTO in a Response. Both take the Authorization header value as their first argument.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.places.CityCreateDto
import com.quadevik.data.dto.places.CityDto
import com.quadevik.data.dto.places.ClubCreateDto
import com.quadevik.data.dto.places.ClubDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface PlacesApi {

    @POST("clubs/create")
    @Headers("Accept: application/json")
    suspend fun createClub(
        @Header("Authorization") token: String,
        @Body clubCreateDto: ClubCreateDto
    ): Response<ClubDto>

    @POST("cities/create")
    @Headers("Accept: application/json")
    suspend fun createCity(
        @Header("Authorization") token: String,
        @Body cityCreateDto: CityCreateDto
    ): Response<CityDto>
}
