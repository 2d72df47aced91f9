/*
 * Carries only the chat id for the reset-unread-messages use case.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.entities.chats.ChatId

data class ResetChatUnreadMessagesParams(
    val chatId: ChatId,
)
