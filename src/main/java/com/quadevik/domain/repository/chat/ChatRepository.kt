/*
 * Declares per-chat operations: reading, creating, renaming, muting and pinning chats, uploading
 * an asset, and parsing a message from a json string. Calls that build or fetch a chat return a
 * Chat; settings changes return Unit; every call suspends and can yield an IFailure instead.
 */
package com.quadevik.domain.repository.chat

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface ChatRepository {
    suspend fun renameChat(
        token: Token,
        chatId: ChatId,
        name: String
    ): Either<IFailure, Unit>

    suspend fun setChatMuted(
        token: Token,
        chatId: ChatId,
        muted: Boolean
    ): Either<IFailure, Unit>

    suspend fun getChat(
        token: Token,
        userId: UserId,
        chatId: ChatId
    ): Either<IFailure, Chat>

    /**
     * Takes a caller-supplied ChatId as well as the path.
     */
    suspend fun uploadChatAsset(
        token: Token,
        userId: UserId,
        chatId: ChatId,
        path: String
    ): Either<IFailure, Chat>

    /**
     * Takes a single userId alongside the userIds list.
     */
    suspend fun createGroupChat(
        token: Token,
        userId: UserId,
        userIds: List<UserId>
    ): Either<IFailure, Chat>

    /**
     * Identifies the chat by two UserIds, userId and otherUserId, rather than by a ChatId.
     */
    suspend fun getDirectChat(
        token: Token,
        userId: UserId,
        otherUserId: UserId
    ): Either<IFailure, Chat>

    /**
     * Takes neither a Token nor a ChatId.
     */
    suspend fun parseChatMessage(
        userId: UserId,
        json: String
    ): Either<IFailure, ChatMessage>

    /**
     * The Boolean gives the target state, so one call pins and unpins.
     */
    suspend fun setChatPinned(
        token: Token,
        chatId: ChatId,
        pinned: Boolean
    ): Either<IFailure, Unit>
}
