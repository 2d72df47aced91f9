/*
 * Screen state that pairs the raw notification and chat lists with the view fields exposed through
 * MessagesViewState.
 */
package com.quadevik.presentation.feature.main.messages

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.notifications.Notification

interface MessagesViewState {
    val isRefreshing : Boolean
    /**
     * Nullable, so null stays distinct from both true and false.
     */
    val hasContent : Boolean?
    val messageItems : List<MessageItem>
}

data class MessagesState(
    val notifications: List<Notification>? = null,
    val chats: List<Chat>? = null,
    override val isRefreshing: Boolean = false,
    override val hasContent: Boolean? = null,
    override val messageItems: List<MessageItem> = emptyList()
) : MessagesViewState
