/*
 * Assembles a GetChatMessagesUseCase for Koin from three scoped dependencies: the chat message
 * repository, the token use case and the current-user use case.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.chats.messages.GetChatMessagesUseCase

internal object GetChatMessagesUseCaseFactory : Function2<Scope, DefinitionParameters, GetChatMessagesUseCase> {
    /**
     * The constructor order is repository, token, current user. This differs from the import
     * order, so follow this line when adding parameters.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetChatMessagesUseCase = GetChatMessagesUseCase(p1.get(ChatMessageRepository::class, null, null), p1.get(GetTokenUseCase::class, null, null), p1.get(GetCurrentUserUseCase::class, null, null));
}
