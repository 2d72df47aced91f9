package com.quadevik.domain.di

import com.quadevik.domain.chats.settings.UpdateChatTitleUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD1 : Lambda(2), Function2<Scope, DefinitionParameters, UpdateChatTitleUseCase> {
    /**
     * Title validation is injected rather than built here, so the validator used depends on what
     * the scope binds.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UpdateChatTitleUseCase = UpdateChatTitleUseCase(
        chatRepository = scope.get(),
        chatSessionRepository = scope.get(),
        validateTitleUseCase = scope.get(),
        getTokenUseCase = scope.get()
    )
}
