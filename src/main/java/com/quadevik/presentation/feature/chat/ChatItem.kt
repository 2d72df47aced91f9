/*
 * Models the rows of a chat list. Each subtype passes its fixed ChatItemType to the base
 * constructor, so the tag always matches the row class.
 */
package com.quadevik.presentation.feature.chat

import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.presentation.feature.chat.ChatItemType.*

sealed class ChatItem(val state: ChatItemType){

    object Loading: ChatItem(LOADING)

    data class Date(val text: String): ChatItem(DATE)

    data class SystemMessage(val text: String): ChatItem(MESSAGE_SYSTEM)

    data class TextMessageIncome(val message: ChatMessage): ChatItem(MESSAGE_TEXT_INCOME)

    // This is the only subtype with a mutable message, so the row's message can be replaced in
    // place.
    data class TextMessageOutcome(var message: ChatMessage): ChatItem(MESSAGE_TEXT_OUTCOME)

    data class AttachmentMatch(val message: ChatMessage, val text: String): ChatItem(ATTACHMENT_MATCH)

}
