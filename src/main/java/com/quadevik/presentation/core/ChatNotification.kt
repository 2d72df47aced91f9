/*
 * Defines the chat notification events; the snackbar variant may carry no chat id.
 */
package com.quadevik.presentation.core

import com.quadevik.domain.entities.chats.ChatId

sealed class ChatNotification {
    data class ShowChatSnackbar(val title: String, val message: String, val chatId: ChatId?) :
        ChatNotification()

}
