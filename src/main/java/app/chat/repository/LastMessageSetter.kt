/*
 * Copies a chat whose pivot takes the message as last message and its id as last read id, with
 * missed count reset to 0.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatMessage

internal class LastMessageSetter(val msg: ChatMessage) : (Chat) -> Chat {
    override fun invoke(p1: Chat): Chat = p1.copy(
        pivot =
            p1.pivot.copy(
                lastReadMessageId = msg.id,
                lastMessage = msg,
                missedMessages = 0,
            ),
    )
}
