/*
 * Holds the chat info screen's loaded chat, loading flag and list rows, all empty by default.
 */
package com.quadevik.presentation.feature.chat.info

import com.quadevik.domain.entities.chats.Chat

data class ChatInfoState(
    val chat: Chat? = null,
    override val isLoading: Boolean = false,
    override val infoItems: List<ChatInfoItem> = listOf(),
): ChatInfoStateProvider
