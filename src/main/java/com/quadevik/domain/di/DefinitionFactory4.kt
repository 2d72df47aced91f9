/*
 * Builds a DeleteChatMessageUseCase for Koin; it is the only factory here with four dependencies,
 * and all of them are resolved from the scope in argument order.
 */
package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.chats.messages.DeleteChatMessageUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory4 : Function2<Scope, DefinitionParameters, DeleteChatMessageUseCase> {
    /**
     * Definition parameters are ignored, and if any argument has no definition, Koin throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = DeleteChatMessageUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
