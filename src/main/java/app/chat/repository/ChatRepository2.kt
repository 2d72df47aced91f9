/*
 * Holds a list of chats loaded through ChatsApi and converted to domain chats, and edits that list
 * in place for message, close, pin, mute and rename actions. Each such edit wraps a (Chat) -> Chat
 * transform with a ChatIdMatcher in updateChat, passes the result to replaceCache and, except in
 * closeChat, then calls invalidate. Of the edit actions, only leaveChat goes to the API. Loading
 * runs through requestRemote and mapResponse.
 */
package app.chat.repository

import app.leagues.convert.convertToChat
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.ChatsApi
import com.quadevik.data.dto.chats.ChatDto
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.player.ListUtils
import app.repository.chat.ChatListRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * Unit is the load parameter and List<ChatDto> the raw response type that requestRemote returns
 * and mapResponse consumes.
 */
class ChatRepository2(
    private val api: ChatsApi,
    logger: Logger,
) : ChatListRepository<Unit, List<ChatDto>>(logger), ChatSessionRepository {
    override suspend fun watchChats(session: AuthSession): Flow<Either<IFailure, List<Chat>>> =
        repositoryDataFlow(session, Unit)

    override suspend fun postMessage(
        chatId: ChatId,
        message: ChatMessage,
    ): Either<IFailure, Unit> {
        // Success is returned unconditionally, whether or not any cached chat matched.
        updateChat(chatId, MissedMessageRecorder(message))
        invalidate()
        return Either.Success(Unit)
    }

    override suspend fun closeChat(chatId: ChatId): Either<IFailure, Unit> {
        // Only the missed count is cleared, and no invalidate call follows, unlike the other cache
        // edits.
        updateChat(chatId, PivotResetter)
        return Either.Success(Unit)
    }

    override suspend fun deleteChatMessage(
        chatId: ChatId,
        message: ChatMessage,
    ): Either<IFailure, Unit> {
        updateChat(chatId, LastMessageSetter(message))
        invalidate()
        return Either.Success(Unit)
    }

    override suspend fun setChatNotifications(
        chatId: ChatId,
        enabled: Boolean,
    ): Either<IFailure, Unit> {
        updateChat(chatId, PivotThirdFlagSetter(enabled))
        invalidate()
        return Either.Success(Unit)
    }

    override suspend fun setChatPinned(
        chatId: ChatId,
        pinned: Boolean,
    ): Either<IFailure, Unit> {
        updateChat(chatId, PivotSecondFlagSetter(pinned))
        invalidate()
        return Either.Success(Unit)
    }

    override suspend fun editMessage(
        chatId: ChatId,
        name: String,
        title: String?,
    ): Either<IFailure, Unit> {
        updateChat(chatId, ChatNamesSetter(name, title))
        invalidate()
        return Either.Success(Unit)
    }

    override suspend fun leaveChat(
        token: Token,
        chatId: ChatId,
    ): Either<IFailure, Unit> =
        ApiCallHelper.apiCall({ token ->
            api.deleteChat(
                token = token.value,
                chatId = chatId.value,
            )
        }, token)

    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        param: Unit,
    ): Response<List<ChatDto>> = api.getChats(token.value)

    override suspend fun mapResponse(
        session: AuthSession,
        param: Unit,
        dtos: List<ChatDto>,
    ): List<Chat> = dtos.map { it.convertToChat(session.user.id()) }

    override val cacheDuration: Long
        get() = 90 * 1000L

    // Applies the transform to the cached chat with the given id and stores the new list
    private suspend fun updateChat(
        chatId: ChatId,
        transform: (Chat) -> Chat,
    ) = replaceCache(
        ListUtils.modifyMatching(cachedItems, ChatIdMatcher(chatId), transform),
    )
}
