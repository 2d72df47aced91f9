/*
 * Carries the chat to rename and its requested new title.
 */
package com.quadevik.domain.chats.settings

import com.quadevik.domain.entities.chats.Chat

data class UpdateChatTitleParams(
    val chat: Chat,
    val title: String
)
