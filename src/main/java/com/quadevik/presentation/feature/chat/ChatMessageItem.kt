package com.quadevik.presentation.feature.chat

import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.presentation.feature.chat.ChatItemType.*

sealed class ChatMessageItem(val state: ChatItemType){

    object Loading: ChatMessageItem(LOADING)

    data class Date(val text: String): ChatMessageItem(DATE)

    data class SystemMessage(val text: String): ChatMessageItem(MESSAGE_SYSTEM)

    data class TextMessageIncome(val message: ChatMessage): ChatMessageItem(MESSAGE_TEXT_INCOME)

    // Unlike the other items, message is a var, so it can be replaced in place, which also changes
    // equals and hashCode.
    data class TextMessageOutcome(var message: ChatMessage): ChatMessageItem(MESSAGE_TEXT_OUTCOME)

    data class AttachmentMatch(val message: ChatMessage, val text: String): ChatMessageItem(ATTACHMENT_MATCH)

}
