/*
 * Holds the id of the single chat to fetch.
 */
package com.quadevik.domain.chats.get

import com.quadevik.domain.entities.chats.ChatId

data class GetChatByIdParams(val chatId: ChatId)
