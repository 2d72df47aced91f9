/*
 * Creates a GetSharedMatchByIdUseCase; each of its three constructor arguments comes from a Koin
 * scope lookup typed by that parameter.
 */
package com.quadevik.domain.di

import com.quadevik.domain.usecase.match.GetSharedMatchByIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TripleServiceFactory2 : Function2<Scope, DefinitionParameters, GetSharedMatchByIdUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetSharedMatchByIdUseCase(
        p1.get(),
        p1.get(),
        p1.get()
    )
}
