package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.chats.messages.RenewChatLastReadMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [RenewChatLastReadMessageUseCase] from the dependencies in the scope.
 */
internal val renewChatLastReadMessageUseCaseDefinition: Scope.(DefinitionParameters) -> RenewChatLastReadMessageUseCase = {
    RenewChatLastReadMessageUseCase(get<ChatSessionRepository>())
}
