package com.quadevik.presentation.feature.chat.info

import com.quadevik.domain.entities.chats.ChatId

/**
 * Actions for the chat info screen; ShowChatSettings carries the chat to open.
 */
sealed class ChatInfoAction {
    object NavigateBack: ChatInfoAction()
    data class ShowChatSettings(val chatId: ChatId): ChatInfoAction()
    object Refresh: ChatInfoAction()
    data class ShowToast(val message: String): ChatInfoAction()
}
