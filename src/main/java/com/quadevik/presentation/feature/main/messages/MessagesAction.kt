/*
 * Events the messages screen can emit. The object cases carry no data, while the data-class cases
 * carry the chat, notification or message id they act on.
 */
package com.quadevik.presentation.feature.main.messages

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.notifications.Notification

sealed class MessagesAction {
    object OnBackClick : MessagesAction()
    object OnCreateChatClick : MessagesAction()
    data class OnChatClick(val chat: Chat) : MessagesAction()
    /**
     * Deletion carries the whole Chat, not just an identifier.
     */
    data class OnChatDeleteClick(val chat: Chat) : MessagesAction()
    object OnSearchClick : MessagesAction()
    data class OnNotificationClick(val notification: Notification) : MessagesAction()
    data class OnRemoveNotificationClick(val notification: Notification) : MessagesAction()
    /**
     * Unlike the other cases, this one carries only an integer message id rather than a domain
     * entity.
     */
    data class PerformOpenChatByMessageId(val messageId : Int) : MessagesAction()
}
