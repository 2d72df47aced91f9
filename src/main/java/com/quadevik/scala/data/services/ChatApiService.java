/*
 * Declares the chat REST endpoints as Retrofit calls, each resolved against the Retrofit base URL
 * and sent with the caller's Authorization value and a fixed JSON Accept header. Reads, create and
 * attach emit a parsed DTO through Single. Pin, mute, rename, send and last-read updates return
 * Completable, so callers learn only success or failure and must fetch again to see the result.
 */
package com.quadevik.scala.data.services;

import com.quadevik.data.dto.chats.ChatCreateDto;
import com.quadevik.data.dto.chats.ChatDto;
import com.quadevik.data.dto.chats.ChatMessagesPageDto;
import com.quadevik.data.dto.chats.ChatSettingsDto;
import com.quadevik.data.dto.chats.LastReadMessageDto;
import com.quadevik.data.dto.chats.TextMessageDto;

import okhttp3.MultipartBody;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatApiService {

    @GET("chats")
    @Headers({
            "Accept: application/json"
    })
    Single<List<ChatDto>> getChats(@Header("Authorization") String authorization);

    /**
     * chatId fills the {chat_id} segment, e.g. 7 gives chats/7.
     */
    @GET("chats/{chat_id}")
    @Headers({
            "Accept: application/json"
    })
    Single<ChatDto> getChatById(@Header("Authorization") String authorization,
                                @Path("chat_id") int chatId);

    @POST("chats/create")
    @Headers({
            "Accept: application/json"
    })
    Single<ChatDto> createGameChat(@Header("Authorization") String authorization,
                                   @Body ChatCreateDto body);

    /**
     * Sends only count, e.g. chat 7 with count 20 requests chats/7/messages?count=20.
     */
    @GET("chats/{chat_id}/messages")
    @Headers({
            "Accept: application/json"
    })
    Single<ChatMessagesPageDto> getChatMessages(@Header("Authorization") String authorization,
                                                @Path("chat_id") int chatId,
                                                @Query("count") int count);

    /**
     * The four-argument overload adds last_message_id. lastMessageId comes before count and both
     * are int, so swapping them still compiles.
     */
    @GET("chats/{chat_id}/messages")
    @Headers({
            "Accept: application/json"
    })
    Single<ChatMessagesPageDto> getChatMessages(@Header("Authorization") String authorization,
                                                @Path("chat_id") int chatId,
                                                @Query("last_message_id") int lastMessageId,
                                                @Query("count") int count);

    /**
     * pinChat, muteChat and updateChatTitle all send a ChatSettingsDto body, each to a different
     * path.
     */
    @POST("chats/{chat_id}/pin")
    @Headers({
            "Accept: application/json"
    })
    Completable pinChat(@Header("Authorization") String authorization,
                        @Path("chat_id") int chatId,
                        @Body ChatSettingsDto body);

    @POST("chats/{chat_id}/mute")
    @Headers({
            "Accept: application/json"
    })
    Completable muteChat(@Header("Authorization") String authorization,
                         @Path("chat_id") int chatId,
                         @Body ChatSettingsDto body);

    @POST("chats/{chat_id}/rename")
    @Headers({
            "Accept: application/json"
    })
    Completable updateChatTitle(@Header("Authorization") String authorization,
                                @Path("chat_id") int chatId,
                                @Body ChatSettingsDto body);

    /**
     * No message object comes back, so the sent message must be read back through getChatMessages.
     */
    @POST("chats/{chat_id}/send_message")
    @Headers({
            "Accept: application/json"
    })
    Completable sendTextMessage(@Header("Authorization") String authorization,
                                @Path("chat_id") int chatId,
                                @Body TextMessageDto body);

    /**
     * Multipart upload into a chat; the response is a ChatDto rather than an asset record.
     */
    @POST("chats/{chat_id}/attach_asset")
    @Multipart
    @Headers({
            "Accept: application/json"
    })
    Single<ChatDto> uploadAsset(@Header("Authorization") String authorization,
                                @Path("chat_id") int chatId,
                                @Part MultipartBody.Part assetPart);

    /**
     * Posts a LastReadMessageDto for the chat and returns no data.
     */
    @POST("chats/{chat_id}/last_read_message")
    @Headers({
            "Accept: application/json"
    })
    Completable updateLastReadMessage(@Header("Authorization") String authorization,
                                      @Path("chat_id") int chatId,
                                      @Body LastReadMessageDto body);
}
