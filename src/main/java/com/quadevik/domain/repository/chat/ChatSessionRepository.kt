/*
 * Extends ChatListRepository with Params fixed to Unit, so fetchChats and refreshChats take Unit,
 * and adds chat session actions plus a watchChats stream. Of its own calls, only leaveChat takes a
 * Token.
 */
package com.quadevik.domain.repository.chat

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ChatSessionRepository : ChatListRepository<Unit> {
    suspend fun leaveChat(token: Token, chatId: ChatId): Either<IFailure, Unit>
    suspend fun postMessage(chatId: ChatId, message: ChatMessage): Either<IFailure, Unit>
    /**
     * The message is named by a String id here, and text may be null.
     */
    suspend fun editMessage(chatId: ChatId, messageId: String, text: String?): Either<IFailure, Unit>
    suspend fun closeChat(chatId: ChatId): Either<IFailure, Unit>
    /**
     * Unlike ChatRepository.setChatPinned, takes no Token.
     */
    suspend fun setChatPinned(chatId: ChatId, pinned: Boolean): Either<IFailure, Unit>
    suspend fun deleteChatMessage(chatId: ChatId, message: ChatMessage): Either<IFailure, Unit>
    suspend fun setChatNotifications(chatId: ChatId, enabled: Boolean): Either<IFailure, Unit>
    /**
     * Failures arrive as Either values inside the Flow, not as the call's result.
     */
    suspend fun watchChats(authSession: AuthSession): Flow<Either<IFailure, List<Chat>>>
}
