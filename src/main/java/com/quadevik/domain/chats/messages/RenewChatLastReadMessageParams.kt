/*
 * Carries the chat id and message given to the renew-last-read-message use case.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage

data class RenewChatLastReadMessageParams(
    val chatId: ChatId,
    val chatMessage: ChatMessage
)
