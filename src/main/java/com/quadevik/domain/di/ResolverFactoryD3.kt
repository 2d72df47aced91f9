/*
 * Creates a LoadOpenMatchesUseCase for Koin per call, with both constructor arguments fetched from
 * the scope according to their declared parameter types.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matchinvite.usecase.LoadOpenMatchesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD3 : Function2<Scope, DefinitionParameters, LoadOpenMatchesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadOpenMatchesUseCase = LoadOpenMatchesUseCase(scope.get(), scope.get())
}
