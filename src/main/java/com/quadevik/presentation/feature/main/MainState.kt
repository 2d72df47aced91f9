package com.quadevik.presentation.feature.main

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.notifications.Notification

/**
 * count is the badge of the messages tab: notifications plus chats with missed messages.
 */
data class MainState(
    val notifications: List<Notification> = listOf(),
    val chats: List<Chat> = listOf(),
    val count: Int = 0
)
