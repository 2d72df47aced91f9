package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.chats.messages.RenewChatLastMessageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [RenewChatLastMessageUseCase] from the dependencies in the scope.
 */
internal val renewChatLastMessageUseCaseDefinition: Scope.(DefinitionParameters) -> RenewChatLastMessageUseCase = {
    RenewChatLastMessageUseCase(get<ChatSessionRepository>())
}
