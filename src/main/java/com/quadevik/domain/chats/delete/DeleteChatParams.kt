/*
 * Wraps the whole chat that a chat-removal request acts on.
 */
package com.quadevik.domain.chats.delete

import com.quadevik.domain.entities.chats.Chat

data class DeleteChatParams(val chat: Chat)
