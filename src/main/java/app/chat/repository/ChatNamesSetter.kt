/*
 * Copies a chat with title set from name and assetUrl from title, other fields unchanged.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat

internal class ChatNamesSetter(
    private val name: String,
    private val title: String?,
) : (Chat) -> Chat {

    override fun invoke(p1: Chat): Chat = p1.copy(
        title = name,
        assetUrl = title,
    )
}
