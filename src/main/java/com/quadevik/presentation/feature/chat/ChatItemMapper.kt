package com.quadevik.presentation.feature.chat

import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageType

/**
 * Only TEXT messages split by author: the current user's messages map to Outcome, all others to
 * Income.
 */
fun ChatMessage.toChatItem(): ChatMessageItem {
    return when(type) {
        ChatMessageType.TEXT -> {
            if (isCurrentUserMessage) {
                ChatMessageItem.TextMessageOutcome(this)
            } else {
                ChatMessageItem.TextMessageIncome(this)
            }
        }
        ChatMessageType.DATE -> {
            // A null data value shows as an empty text.
            ChatMessageItem.Date(data ?: "")
        }
        ChatMessageType.SYSTEM -> {
            ChatMessageItem.SystemMessage(data ?: "")
        }
        ChatMessageType.ATTACHMENT_MATCH -> {
            ChatMessageItem.AttachmentMatch(this, data ?: "")
        }
        ChatMessageType.LOADING -> {
            ChatMessageItem.Loading
        }
        else -> {
                ChatMessageItem.SystemMessage(data ?: "")
        }
    }
}
