/*
 * Supplies a SendChatTextMessageUseCase to Koin, taking all three constructor arguments from the
 * scope; the definition parameters passed in play no part.
 */
package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.chats.messages.SendChatTextMessageUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory10 : Function2<Scope, DefinitionParameters, SendChatTextMessageUseCase> {
    /**
     * The arguments resolve left to right, and if any of them has no definition, Koin throws here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = SendChatTextMessageUseCase(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
