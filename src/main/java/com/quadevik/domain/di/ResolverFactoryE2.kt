/*
 * Constructs a SetLanguageAndGetCurrentUserUseCase for Koin on every invoke, resolving its three
 * constructor dependencies from the scope. Any unresolved type stops construction with an
 * exception.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE2 : Function2<Scope, DefinitionParameters, SetLanguageAndGetCurrentUserUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SetLanguageAndGetCurrentUserUseCase = SetLanguageAndGetCurrentUserUseCase(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
