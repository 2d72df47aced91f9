package com.quadevik.domain.chats.settings

import com.quadevik.domain.entities.chats.ChatId

/**
 * The pin flag is passed unchanged to both repository calls in PinChatUseCase.
 */
data class PinChatParams(
    val chatId: ChatId,
    val pin: Boolean,
)
