/*
 * Declares chat message operations: marking the last read message, deleting, sending and paging
 * through messages in one chat, each call taking a Token and ChatId and returning an IFailure or
 * its result.
 */
package com.quadevik.domain.repository.chat

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.chats.ChatMessagesPage
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface ChatMessageRepository {
    suspend fun updateLastReadMessage(
        token: Token,
        chatId: ChatId,
        chatMessageId: ChatMessageId
    ): Either<IFailure, Unit>

    /**
     * Identifies messages by raw Int values, not by ChatMessageId like updateLastReadMessage.
     */
    suspend fun deleteMessages(
        token: Token,
        chatId: ChatId,
        messageIds: ArrayList<Int>
    ): Either<IFailure, Unit>

    /**
     * Returns a ChatMessage rather than Unit, so the caller gets a message value back.
     */
    suspend fun sendMessage(
        token: Token,
        userId: UserId,
        chatId: ChatId,
        message: ChatMessage
    ): Either<IFailure, ChatMessage>

    /**
     * The ChatMessageId is nullable, so a page can be asked for without naming a message.
     */
    suspend fun getMessagesPage(
        token: Token,
        userId: UserId,
        chatId: ChatId,
        chatMessageId: ChatMessageId?
    ): Either<IFailure, ChatMessagesPage>
}
