/*
 * Wraps the integer chat id in its own type, compared by value.
 */
package com.quadevik.domain.entities.chats

data class ChatId(val value: Int)
