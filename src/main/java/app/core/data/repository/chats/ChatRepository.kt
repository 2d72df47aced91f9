/*
 * Implements the chat message repository over a remote chats API, with no state kept between
 * calls. Each method builds one request inside an ApiCallHelper.apiCall lambda together with the
 * given token, and the lambda reads its key from it.value. Failures come back as Either.Error and
 * are returned unchanged. Successful page and send responses are converted to domain objects for
 * the given user, while the read-marker and delete calls return the helper's result directly.
 */
package app.core.data.repository.chats

import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.ChatsApi
import com.quadevik.data.dto.chats.LastReadMessageDto
import com.quadevik.data.dto.chats.MessagesDeleteDto
import com.quadevik.data.dto.chats.TextMessageDto
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.chats.ChatMessagesPage
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.result.Either
import app.leagues.convert.convertToChatMessage
import app.leagues.convert.convertToPage

internal class ChatRepository(
    private val api: ChatsApi,
    logger: Logger,
) : ChatMessageRepository {

    override suspend fun getMessagesPage(
        token: Token,
        userId: UserId,
        chatId: ChatId,
        messageId: ChatMessageId?
    ) : Either<IFailure, ChatMessagesPage> {
        // Without a message id the request omits lastMessageId. Otherwise the id is passed as
        // lastMessageId. Both forms ask for 20 messages.
        val response = if (messageId == null) {
            ApiCallHelper.apiCall({ api.getChatMessages(it.value, chatId = chatId.value, size = 20) }, token)
        }
        else {
            ApiCallHelper.apiCall({ api.getChatMessages(it.value, chatId = chatId.value, lastMessageId = messageId.value, size = 20) }, token)
        }

        // The error branch passes the helper's failure through as-is, and only a success is
        // converted with userId.
        return when (response) {
            is Either.Error -> response
            is Either.Success -> Either.Success(response.success.convertToPage(userId))
        }
    }

    override suspend fun sendMessage(
        token: Token,
        userId: UserId,
        chatId: ChatId,
        message: ChatMessage
    ): Either<IFailure, ChatMessage> {
        // A null message text is sent as an empty string rather than rejected.
        val requestBody = TextMessageDto(message.data ?: "")
        val response = ApiCallHelper.apiCall({ api.sendTextMessage(it.value, chatId = chatId.value, requestBody) }, token)

        // The outgoing message's tempId is handed to the conversion alongside userId.
        return when (response) {
            is Either.Error -> response
            is Either.Success -> Either.Success(response.success.convertToChatMessage(userId, message.tempId))
        }
    }

    override suspend fun updateLastReadMessage(token: Token, chatId: ChatId, messageId: ChatMessageId): Either<IFailure, Unit> {
        val requestBody = LastReadMessageDto(messageId.value)
        return ApiCallHelper.apiCall({ api.updateLastReadMessage(it.value, chatId = chatId.value, requestBody) }, token)
    }

    override suspend fun deleteMessages(
        token: Token,
        chatId: ChatId,
        messageIds: ArrayList<Int>
    ): Either<IFailure, Unit> {
        // The ids are wrapped in MessagesDeleteDto as given, so an empty or duplicated list is
        // forwarded unchecked.
        return ApiCallHelper.apiCall({ api.deleteChatMessages(it.value, chatId = chatId.value, MessagesDeleteDto(messageIds)) }, token)
    }
}
