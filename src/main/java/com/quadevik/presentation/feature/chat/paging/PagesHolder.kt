package com.quadevik.presentation.feature.chat.paging

import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.chats.ChatMessagesPage

class PagesHolder {
    private val pages = arrayListOf<ChatMessagesPage>()
    private var reachedEnd: Boolean = false

    val hasReachedEnd get() = reachedEnd
    val lastMessageId
        get(): ChatMessageId? {
        return if (pages.isNotEmpty()) {
            val lastPage = pages.last()
            if (lastPage.messages.isNotEmpty()) return lastPage.messages.last().id
            else null
        } else null
    }
    val firstPage get() = if (pages.isNotEmpty()) pages.first() else null

    fun addPage(page: ChatMessagesPage) {
        pages.add(page)
        // An empty page marks the end; later addPage calls never clear it.
        if (page.messages.isEmpty()) reachedEnd = true
    }
    /**
     * Unlike addPage, this never sets the end flag, even for an empty page.
     */
    fun storePage(page: ChatMessagesPage) {
        pages.add(page)
    }
}
