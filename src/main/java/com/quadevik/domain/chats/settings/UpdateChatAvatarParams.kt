/*
 * Carries the chat whose avatar is updated and the image path.
 */
package com.quadevik.domain.chats.settings

import com.quadevik.domain.entities.chats.Chat

data class UpdateChatAvatarParams(
    val chat: Chat,
    val imagePath: String,
)
