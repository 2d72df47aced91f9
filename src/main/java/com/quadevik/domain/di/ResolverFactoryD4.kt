/*
 * Builds a GetMatchDraftUseCase from a single dependency resolved out of the Koin scope, returning
 * a new instance on every invoke of this factory.
 */
package com.quadevik.domain.di

import com.quadevik.domain.creatematch.GetMatchDraftUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD4 : Function2<Scope, DefinitionParameters, GetMatchDraftUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetMatchDraftUseCase = GetMatchDraftUseCase(
        scope.get()
    )
}
