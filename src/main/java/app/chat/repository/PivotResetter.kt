/*
 * Stateless single instance that copies a chat with its pivot's missed count set to 0.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat

internal object PivotResetter : (Chat) -> Chat {
    override fun invoke(p1: Chat): Chat = p1.copy(
        pivot =
            p1.pivot.copy(
                missedMessages = 0,
            ),
    )
}
