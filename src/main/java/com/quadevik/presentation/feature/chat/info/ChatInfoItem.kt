/*
 * Models the rows of a chat info list: general chat details, text labels and members, each tagged
 * with the section it belongs to.
 */
package com.quadevik.presentation.feature.chat.info

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.IChatMember

sealed class ChatInfoItem(val type: ChatInfoSection) {
    data class General(val chat: Chat): ChatInfoItem(ChatInfoSection.GENERAL)
    data class Label(val label: String): ChatInfoItem(ChatInfoSection.LABEL)
    data class Member(val member: IChatMember): ChatInfoItem(ChatInfoSection.MEMBER)
}
