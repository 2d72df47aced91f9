/*
 * Builds a GetOrCreateMatchChatUseCase, resolving all four constructor arguments from the Koin
 * scope by the type of the parameter each fills.
 */
package com.quadevik.domain.di

import com.quadevik.domain.chats.get.GetOrCreateMatchChatUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuadRepositoryFactory : Function2<Scope, DefinitionParameters, GetOrCreateMatchChatUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetOrCreateMatchChatUseCase(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get()
    )
}
