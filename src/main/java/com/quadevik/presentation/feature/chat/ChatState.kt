package com.quadevik.presentation.feature.chat

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.presentation.feature.chat.paging.PagesHolder

/**
 * The defaults give the initial state: no chat, no messages, no request in progress.
 */
data class ChatState(
    val counter: Int = 0,
    val requestInProgress: Boolean = false,
    val pagesHolder: PagesHolder = PagesHolder(),
    override val chat: Chat? = null,
    override val messageItems: List<ChatMessageItem> = emptyList()
) : ChatInfoState
