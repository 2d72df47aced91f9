package com.quadevik.presentation.feature.chat

import com.quadevik.domain.entities.chats.Chat

/**
 * Read-only chat info for screens; chat is nullable while members is not.
 */
interface ChatInfoState {
    val chat: Chat?
    val messageItems: List<ChatMessageItem>
}
