/*
 * Input for muting or unmuting one chat, identified by its id.
 */
package com.quadevik.domain.chats.settings

import com.quadevik.domain.entities.chats.ChatId

data class MuteChatParams(
    val chatId: ChatId,
    val mute: Boolean,
)
