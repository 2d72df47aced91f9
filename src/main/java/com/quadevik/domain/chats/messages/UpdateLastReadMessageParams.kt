/*
 * Pairs a chat id with a chat message for a last-read-message update.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage

data class UpdateLastReadMessageParams(
    val chatId: ChatId,
    val chatMessage: ChatMessage
)
