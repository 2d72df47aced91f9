/*
 * Plain data shapes for chats. A chat carries its users, a pivot (role, pinned, muted, last read
 * message id), its last message and a missed count. There are also single messages, a page of
 * messages with from, to and total bounds, and a create request for user ids.
 */
package com.quadevik.data.dto.chats

import com.quadevik.data.dto.AssetDto

data class ChatDto(
    val id: Int,
    val type: String?,
    val title: String?,
    val asset: AssetDto?,
    val users: List<ChatUserDto>,
    val pivot: ChatPivotDto?,
    val lastMessage: ChatMessageDto?,
    val missedMessages: Int,
    val targetId: Int?,
    val createdAt: String?,
    val updatedAt: String?
)

data class ChatPivotDto(
    val role: String?,
    val isPinned: Boolean,
    val isMuted: Boolean,
    val lastReadMessageId: Int
)

data class ChatMessageDto(
    val id: Int,
    val chatId: Int,
    val type: String?,
    val targetId: Int,
    val senderId: Int?,
    val senderAvatar: String?,
    val senderName: String?,
    val data: String?,
    val createdAt: String?,
    val updatedAt: String?
)

data class ChatMessagesPageDto(
    val messages: List<ChatMessageDto>,
    val from: Int,
    val to: Int,
    val total: Int
)

data class ChatCreateDto(val userIds: List<Int>, val chatType: String)
