/*
 * Converts a domain chat message into the list item the chat adapter draws. Text messages are
 * split by sender, and the message's data text is wrapped for date, system and match-attachment
 * rows.
 */
package com.quadevik.presentation.feature.chat

import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageType

fun ChatMessage.toChatItem(): ChatItem {
    return when(type) {
        ChatMessageType.TEXT -> {
            if (isCurrentUserMessage) {
                ChatItem.TextMessageOutcome(this)
            } else {
                ChatItem.TextMessageIncome(this)
            }
        }
        ChatMessageType.DATE -> {
            ChatItem.Date(data ?: "")
        }
        ChatMessageType.SYSTEM -> {
            ChatItem.SystemMessage(data ?: "")
        }
        ChatMessageType.ATTACHMENT_MATCH -> {
            ChatItem.AttachmentMatch(this, data ?: "")
        }
        ChatMessageType.LOADING -> {
            ChatItem.Loading
        }
        else -> {
                ChatItem.SystemMessage(data ?: "")
        }
    }
}
