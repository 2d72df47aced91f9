package com.quadevik.presentation.feature.chat.info

import com.quadevik.domain.entities.chats.ChatId

/**
 * Effects for the chat info screen; ShowChatSettings carries the chat to open.
 */
sealed class ChatInfoEffect {
    object NavigateBack: ChatInfoEffect()
    data class ShowChatSettings(val chatId: ChatId): ChatInfoEffect()
    object Refresh: ChatInfoEffect()
    data class ShowToast(val message: String): ChatInfoEffect()
}
