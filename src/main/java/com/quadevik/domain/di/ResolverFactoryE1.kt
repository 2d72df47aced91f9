package com.quadevik.domain.di

import com.quadevik.domain.chats.settings.UpdateChatImageUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE1 : Lambda(2), Function2<Scope, DefinitionParameters, UpdateChatImageUseCase> {
    /**
     * Four dependencies are resolved in argument order; if any has no binding, no use case is
     * constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UpdateChatImageUseCase = UpdateChatImageUseCase(
        chatRepository = scope.get(),
        chatSessionRepository = scope.get(),
        getTokenUseCase = scope.get(),
        getCurrentUserUseCase = scope.get()
    )
}
