/*
 * Gives Koin a fresh UpdateChatTitleUseCase, filling its four constructor slots from the scope. If
 * any type lacks a definition, resolution throws and nothing is built.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chats.settings.UpdateChatTitleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD1 : Function2<Scope, DefinitionParameters, UpdateChatTitleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UpdateChatTitleUseCase = UpdateChatTitleUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
