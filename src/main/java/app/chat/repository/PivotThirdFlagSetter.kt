/*
 * Copies a chat with its pivot's isMuted set to the stored flag, leaving other fields unchanged.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat

internal class PivotThirdFlagSetter(
    private val flag: Boolean
) :
    (Chat) -> Chat {

    override fun invoke(p1: Chat): Chat = p1.copy(
        pivot =
            p1.pivot.copy(
                isMuted = flag,
            ),
    )
}
