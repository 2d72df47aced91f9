/*
 * Holds the chat id and an optional last message id for a message-page request.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessageId

data class GetChatMessagesParams(
    val chatId: ChatId,
    val lastMessageId: ChatMessageId?
)
