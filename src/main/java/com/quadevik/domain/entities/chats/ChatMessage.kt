/*
 * Mutable message value needing only id and dateTime, with isSent defaulting to true and
 * isCurrentUserMessage to false.
 */
package com.quadevik.domain.entities.chats

data class ChatMessage(
    var id: ChatMessageId,
    var tempId: ChatMessageId? = null,
    var chatId: ChatId? = null,
    var type: ChatMessageType? = null,
    var targetId: Int = 0,
    var sender: Sender? = null,
    var data: String? = null,
    var dateTime: ChatMessageDateTime,
    var isCurrentUserMessage: Boolean = false,
    var isSent: Boolean = true,
) {
    /**
     * Empty, but lets extension functions be declared on ChatMessage.Companion.
     */
    companion object
}
