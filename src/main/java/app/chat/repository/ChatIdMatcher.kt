/*
 * Predicate that tests whether a chat's id equals the stored ChatId; invoke delegates to matches,
 * so both agree.
 */
package app.chat.repository

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId

internal class ChatIdMatcher(private val chatId: ChatId) : (Chat) -> Boolean {

    fun matches(chat: Chat): Boolean = chat.id == chatId

    override fun invoke(p1: Chat): Boolean {
       return matches(p1)
    }

}
