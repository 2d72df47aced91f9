/*
 * Supplies a new UpdateChatImageUseCase to Koin, with each of its four positional constructor
 * arguments resolved from the scope by the type of that parameter slot.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chats.settings.UpdateChatImageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE1 : Function2<Scope, DefinitionParameters, UpdateChatImageUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UpdateChatImageUseCase = UpdateChatImageUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
