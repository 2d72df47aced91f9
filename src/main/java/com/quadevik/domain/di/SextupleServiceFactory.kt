/*
 * Builds an UpdateMatchResultUseCase from six dependencies, each resolved from the Koin scope by
 * the type of the constructor parameter it fills.
 */
package com.quadevik.domain.di

import com.quadevik.domain.usecase.match.UpdateMatchResultUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SextupleServiceFactory : Function2<Scope, DefinitionParameters, UpdateMatchResultUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = UpdateMatchResultUseCase(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get()
    )
}
