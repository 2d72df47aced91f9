/*
 * Copies a chat with its pivot's isPinned set to the stored flag, leaving other fields unchanged.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat

internal class PivotSecondFlagSetter(
    private val flag: Boolean
) :
    (Chat) -> Chat {
    override fun invoke(c: Chat): Chat = c.copy(
        pivot =
            c.pivot.copy(
                isPinned = flag,
            ),
    )
}
