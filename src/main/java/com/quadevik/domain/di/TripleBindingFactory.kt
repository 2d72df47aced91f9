/*
 * Builds a GetChatByIdUseCase, taking all three constructor arguments from the Koin scope by the
 * declared parameter types.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chats.get.GetChatByIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TripleBindingFactory : Function2<Scope, DefinitionParameters, GetChatByIdUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetChatByIdUseCase(
        p1.get(),
        p1.get(),
        p1.get()
    )
}
