package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.chats.messages.ResetChatUnreadMessagesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [ResetChatUnreadMessagesUseCase] from the dependencies in the scope.
 */
internal val resetChatUnreadMessagesUseCaseDefinition: Scope.(DefinitionParameters) -> ResetChatUnreadMessagesUseCase = {
    ResetChatUnreadMessagesUseCase(get<ChatSessionRepository>())
}
