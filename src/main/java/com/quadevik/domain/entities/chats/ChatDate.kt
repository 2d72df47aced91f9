/*
 * Pairs a chat's creation and last-update timestamps in one value.
 */
package com.quadevik.domain.entities.chats

import com.quadevik.domain.datatypes.DateTime

data class ChatDate(
    val createdAt: DateTime,
    val updatedAt: DateTime,
)
