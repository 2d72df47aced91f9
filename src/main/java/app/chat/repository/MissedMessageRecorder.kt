/*
 * Copies a chat whose pivot takes the message as last message and last read id and raises the
 * missed count by one, so 3 becomes 4.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatMessage

internal class MissedMessageRecorder(private val msg: ChatMessage) : (Chat) -> Chat {
    override fun invoke(p1: Chat): Chat = p1.copy(
        pivot =
            p1.pivot.copy(
                lastReadMessageId = msg.id,
                missedMessages = p1.pivot.missedMessages + 1,
                lastMessage = msg
            ),
    )

}
