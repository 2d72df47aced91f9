/*
 * Sealed rows for the messages list. Each subclass passes its own fixed MessageType to the base
 * constructor, so a row's kind can be read from type without a type check.
 */
package com.quadevik.presentation.feature.main.messages

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.notifications.Notification

sealed class MessageItem(val type: MessageType) {

    data class Label(val value : String) : MessageItem(MessageType.LABEL)
    /**
     * A single row holds the whole notification list.
     */
    data class Notifications(val notifications: List<Notification>)
        : MessageItem(MessageType.NOTIFICATIONS)
    data class ChatPeerToPeer(val chat: Chat) : MessageItem(MessageType.CHAT_PEER_TO_PEER)
    /**
     * Same payload as ChatPeerToPeer; only the type tag tells the two chat rows apart.
     */
    data class ChatGroup(val chat: Chat) : MessageItem(MessageType.CHAT_GROUP)
}
