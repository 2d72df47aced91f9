/*
 * Tags for the four MessageItem kinds, each used by exactly one subclass.
 */
package com.quadevik.presentation.feature.main.messages

enum class MessageType {
    LABEL,
    NOTIFICATIONS,
    CHAT_PEER_TO_PEER,
    CHAT_GROUP,
}
