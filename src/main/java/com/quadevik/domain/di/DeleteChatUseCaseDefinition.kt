package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.chats.delete.DeleteChatUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a [DeleteChatUseCase] from the dependencies in the scope.
 */
internal val deleteChatUseCaseDefinition: Scope.(DefinitionParameters) -> DeleteChatUseCase = {
    DeleteChatUseCase(get<ChatSessionRepository>(), get<GetTokenUseCase>())
}
