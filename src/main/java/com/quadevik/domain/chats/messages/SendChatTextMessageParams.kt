/*
 * Carries the target chat id and the message to send as text.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage

data class SendChatTextMessageParams(
    val chatId: ChatId,
    val chatMessage: ChatMessage
)
