/*
 * Declares one Retrofit GET for the notification list, filtered by a timestamp query string and
 * sent with the Authorization header value.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.NotificationDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

interface NotificationsApi {

    @GET("notifications")
    @Headers("Accept: application/json")
    suspend fun getNotifications(
        @Header("Authorization") token: String,
        @Query("timestamp") timestamp: String
    ): Response<List<NotificationDto>>
}
