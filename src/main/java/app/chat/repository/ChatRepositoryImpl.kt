/*
 * Implements the chat repository by turning each domain call into a ChatsApi request, run through
 * ApiCallHelper.apiCall together with the caller's Token. Domain ids are unwrapped to their raw
 * values for the request, and each settings change (mute, pin, title) sends a ChatSettingsDto with
 * just one field set. Calls that yield a chat pass errors through untouched and convert a
 * successful response with convertToChat(userId), so the viewing user's id shapes the resulting
 * Chat. Incoming message JSON is decoded locally with the injected Gson rather than fetched over
 * the network.
 */
package app.chat.repository

import com.google.gson.Gson
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.ChatsApi
import com.quadevik.data.dto.chats.ChatCreateDto
import com.quadevik.data.dto.chats.ChatMessageDto
import com.quadevik.data.dto.chats.ChatSettingsDto
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.result.Either
import app.leagues.convert.convertToChat
import app.leagues.convert.convertToChatMessage
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ChatRepositoryImpl(private val chatsApi: ChatsApi,
    private val gson: Gson,
    logger: Logger
) : ChatRepository {
    override suspend fun setChatMuted(
        token: Token,
        chatId: ChatId,
        muted: Boolean
    ): Either<IFailure, Unit> {
        // The lambda reads the token value from the argument apiCall hands it, not from the outer
        // token parameter, and apiCall's Either<IFailure, Unit> is returned unchanged.
        return ApiCallHelper.apiCall(
            {
                chatsApi.muteChat(
                    token = it.value,
                    chatId = chatId.value,
                    chatSettingsDto = ChatSettingsDto(mute = muted)
                )
            },
            token = token
        )
    }

    override suspend fun getChat(token: Token, userId: UserId, chatId: ChatId): Either<IFailure, Chat> {
        // An Error is returned as it is; only a successful body is converted, with userId passed
        // to convertToChat.
        return when (val result = ApiCallHelper.apiCall(
            action = { chatsApi.getChatById(token = it.value, chatId = chatId.value) },
            token = token
        )) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.convertToChat(userId))
        }
    }

    override suspend fun getDirectChat(token: Token, userId: UserId, otherUserId: UserId): Either<IFailure, Chat> {
        // A direct chat is requested through createChat with the PEER_TO_PEER type and a list
        // holding only otherUserId; the caller's userId is used only when converting the response.
        return when (val result = ApiCallHelper.apiCall(
            action = {
                chatsApi.createChat(
                    token = it.value,
                    chatCreateDto = ChatCreateDto(
                        userIds = listOf(otherUserId.value),
                        chatType = ChatType.PEER_TO_PEER.value
                    )
                )
            },
            token = token
        )) {
            is Either.Error -> result
            is Either.Success -> Either.Success(
                result.success.convertToChat(userId)
            )
        }
    }

    override suspend fun createGroupChat(token: Token, userId: UserId, userIds: List<UserId>): Either<IFailure, Chat> {
        // Every id in userIds is unwrapped to its raw value in order, so two ids give a
        // two-element list; userId again only feeds the conversion.
        return when (val result = ApiCallHelper.apiCall(
            action = {
                chatsApi.createChat(
                    token = it.value,
                    chatCreateDto = ChatCreateDto(
                        userIds = userIds.map { userId -> userId.value },
                        chatType = ChatType.GROUP.value
                    )
                )
            },
            token = token
        )) {
            is Either.Error -> result
            is Either.Success -> Either.Success(
                result.success.convertToChat(userId)
            )
        }
    }

    override suspend fun setChatPinned(
        token: Token,
        chatId: ChatId,
        pinned: Boolean
    ): Either<IFailure, Unit> {
        return ApiCallHelper.apiCall(
            action = {
                chatsApi.pinChat(
                    token = it.value,
                    chatId = chatId.value,
                    chatSettingsDto = ChatSettingsDto(pin = pinned)
                )
            },
            token = token
        )
    }

    /**
     * Only the title field of ChatSettingsDto is set, and it is sent through updateChatTitle.
     */
    override suspend fun renameChat(token: Token, chatId: ChatId, title: String): Either<IFailure, Unit> {
        return ApiCallHelper.apiCall(
            action = {
                chatsApi.updateChatTitle(
                    token = it.value,
                    chatId = chatId.value,
                    chatSettingsDto = ChatSettingsDto(title = title)
                )
            },
            token = token
        )
    }

    override suspend fun uploadChatAsset(
        token: Token,
        userId: UserId,
        chatId: ChatId,
        path: String
    ): Either<IFailure, Chat> {
        // The image file is sent as the multipart part "asset"
        val file = File(path)
        val reqFile = RequestBody.create(MediaType.parse("image/*"), file)
        // The part's filename is the last path segment, so /tmp/a/photo.jpg gives photo.jpg.
        val body = MultipartBody.Part.createFormData("asset", file.name, reqFile)

        return when (val result = ApiCallHelper.apiCall(
            action = {
                chatsApi.uploadAsset(
                    token = it.value,
                    chatId = chatId.value,
                    file = body
                )
            },
            token = token
        )) {
            is Either.Error -> result
            is Either.Success -> Either.Success(
                result.success.convertToChat(userId)
            )
        }
    }

    // Parses a chat message received as JSON
    override suspend fun parseChatMessage(userId: UserId, json: String): Either<IFailure, ChatMessage> {
        // Decoding runs synchronously with no network call, and convertToChatMessage receives
        // userId to build the domain message.
        return Either.Success(
            gson.fromJson(json, ChatMessageDto::class.java).convertToChatMessage(userId)
        )
    }
}
