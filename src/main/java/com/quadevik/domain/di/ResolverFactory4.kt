/*
 * Produces a GetOrCreateMatchDraftUseCase for Koin, resolving both constructor arguments from the
 * scope in argument order, so each invoke call gives a new instance.
 */
package com.quadevik.domain.di

import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory4 : Function2<Scope, DefinitionParameters, GetOrCreateMatchDraftUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetOrCreateMatchDraftUseCase = GetOrCreateMatchDraftUseCase(
        scope.get(),
        scope.get()
    )
}
