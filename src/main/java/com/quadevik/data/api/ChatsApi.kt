/*
 * Retrofit interface covering chat listing, creation, settings, messaging and message deletion.
 * Every method takes the caller's Authorization header value verbatim and returns a Response, so
 * HTTP error codes come back as unsuccessful responses rather than exceptions, while network
 * failures still throw. Rename, pin and mute all send ChatSettingsDto as their body.
 */
package com.quadevik.data.api

import com.quadevik.data.dto.chats.ChatCreateDto
import com.quadevik.data.dto.chats.ChatDto
import com.quadevik.data.dto.chats.ChatMessageDto
import com.quadevik.data.dto.chats.ChatMessagesPageDto
import com.quadevik.data.dto.chats.ChatSettingsDto
import com.quadevik.data.dto.chats.LastReadMessageDto
import com.quadevik.data.dto.chats.MessagesDeleteDto
import com.quadevik.data.dto.chats.TextMessageDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatsApi {

    @GET("chats")
    @Headers("Accept: application/json")
    suspend fun getChats(@Header("Authorization") token: String): Response<List<ChatDto>>

    @GET("chats/{chat_id}")
    @Headers("Accept: application/json")
    suspend fun getChatById(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int
    ): Response<ChatDto>

    /**
     * Same endpoint as the overload below, but omits last_message_id and sends only count.
     */
    @GET("chats/{chat_id}/messages")
    @Headers("Accept: application/json")
    suspend fun getChatMessages(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Query("count") size: Int
    ): Response<ChatMessagesPageDto>

    /**
     * Adds last_message_id to the same query; Kotlin picks this overload when a message id is
     * passed, and because the Int cannot be null the parameter is always sent.
     */
    @GET("chats/{chat_id}/messages")
    @Headers("Accept: application/json")
    suspend fun getChatMessages(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Query("last_message_id") lastMessageId: Int,
        @Query("count") size: Int
    ): Response<ChatMessagesPageDto>

    /**
     * Creation goes to chats/create with a body, unlike the other chat paths that carry the id in
     * the URL.
     */
    @POST("chats/create")
    @Headers("Accept: application/json")
    suspend fun createChat(
        @Header("Authorization") token: String,
        @Body chatCreateDto: ChatCreateDto
    ): Response<ChatDto>

    @DELETE("chats/{id}")
    @Headers("Accept: application/json")
    suspend fun deleteChat(
        @Header("Authorization") token: String,
        @Path("id") chatId: Int
    ) : Response<Unit>

    @POST("chats/{chat_id}/rename")
    @Headers("Accept: application/json")
    suspend fun updateChatTitle(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Body chatSettingsDto: ChatSettingsDto
    ): Response<Unit>

    @POST("chats/{chat_id}/pin")
    @Headers("Accept: application/json")
    suspend fun pinChat(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Body chatSettingsDto: ChatSettingsDto
    ): Response<Unit>

    @POST("chats/{chat_id}/mute")
    @Headers("Accept: application/json")
    suspend fun muteChat(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Body chatSettingsDto: ChatSettingsDto
    ): Response<Unit>

    /**
     * The MultipartBody.Part carries its own form name, filename and content type, which the
     * caller must build; this call returns a ChatDto.
     */
    @Multipart
    @POST("chats/{chat_id}/attach_asset")
    @Headers("Accept: application/json")
    suspend fun uploadAsset(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Part file: MultipartBody.Part
    ): Response<ChatDto>

    /**
     * Sends a JSON text body and returns a ChatMessageDto.
     */
    @POST("chats/{chat_id}/send_message")
    @Headers("Accept: application/json")
    suspend fun sendTextMessage(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Body textMessageDto: TextMessageDto
    ): Response<ChatMessageDto>

    @POST("chats/{chat_id}/last_read_message")
    @Headers("Accept: application/json")
    suspend fun updateLastReadMessage(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Body lastReadMessageDto: LastReadMessageDto
    ): Response<Unit>

    /**
     * Deleting messages is a POST with MessagesDeleteDto as its body, not a DELETE request.
     */
    @POST("chats/{chat_id}/delete_messages")
    @Headers("Accept: application/json")
    suspend fun deleteChatMessages(
        @Header("Authorization") token: String,
        @Path("chat_id") chatId: Int,
        @Body deleteMessages: MessagesDeleteDto
    ): Response<Unit>
}
