/*
 * Immutable chat value in which only id, date and pivot must be passed, and every other field has
 * a default.
 */
package com.quadevik.domain.entities.chats

data class Chat(
    val id: ChatId,
    val type: ChatType = ChatType.UNKNOWN,
    val title: String = "",
    val assetUrl: String? = null,
    val date: ChatDate,
    val pivot: ChatPivot,
    val members: List<IChatMember> = listOf(),
    val targetId: Int? = null,
)
