/*
 * Closed set of effects, each carrying what it needs: toast text, a match, a chat or a user, with
 * Dismiss carrying nothing.
 */
package com.quadevik.presentation.feature.main.messages

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

sealed class MessagesEffect {

    data class ShowToast(val message: String): MessagesEffect()

    data class ShowMatchInfo(val match: IMatch): MessagesEffect()

    data class NavigateToChats(val chat: Chat): MessagesEffect()

    /**
     * Carries only a Chat, like NavigateToChats, so the two differ by type alone.
     */
    data class NavigateToChatsByMessageId(val chat: Chat): MessagesEffect()

    data class ShowUserProfile(val user: IUser): MessagesEffect()

    object Dismiss: MessagesEffect()
}
