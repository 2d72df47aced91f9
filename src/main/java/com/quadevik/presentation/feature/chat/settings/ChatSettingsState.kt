/*
 * Immutable sheet state: the loaded chat plus loading, muted and pinned flags, defaulting to null
 * and false.
 */
package com.quadevik.presentation.feature.chat.settings

import com.quadevik.domain.entities.chats.Chat

data class ChatSettingsState(
    val chat: Chat? = null,
    override val isLoading: Boolean = false,
    override val isMuted: Boolean = false,
    override val isPinned: Boolean = false,
) : ChatSettingsViewState
