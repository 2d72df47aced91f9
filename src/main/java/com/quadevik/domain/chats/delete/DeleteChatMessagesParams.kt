/*
 * Carries a chat's id and the list of message ids to delete.
 */
package com.quadevik.domain.chats.delete

import com.quadevik.domain.entities.chats.ChatId

data class DeleteChatMessagesParams(val chatID: ChatId, val chatMessagesId: ArrayList<Int>)
