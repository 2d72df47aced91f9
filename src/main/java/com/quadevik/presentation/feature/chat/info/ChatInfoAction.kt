/*
 * Closed set of user actions for the chat info screen; the two objects carry nothing, and the data
 * classes carry a member, a title or an image path.
 */
package com.quadevik.presentation.feature.chat.info

import com.quadevik.domain.entities.chats.IChatMember

sealed class ChatInfoAction {

    object Retry : ChatInfoAction()

    object HoldChatClick: ChatInfoAction()

    data class OnMemberClick(val chatMember: IChatMember) : ChatInfoAction()

    data class OnUpdateTitleClick(val title: String) : ChatInfoAction()

    data class UpdateChatAvatar(val filePath: String) : ChatInfoAction()
}
