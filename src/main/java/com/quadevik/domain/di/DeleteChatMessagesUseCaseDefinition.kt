package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.chats.delete.DeleteChatMessagesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [DeleteChatMessagesUseCase] from the dependencies in the scope.
 */
internal val deleteChatMessagesUseCaseDefinition: Scope.(DefinitionParameters) -> DeleteChatMessagesUseCase = {
    DeleteChatMessagesUseCase(get<ChatMessageRepository>(), get<GetTokenUseCase>())
}
