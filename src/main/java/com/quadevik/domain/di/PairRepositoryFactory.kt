/*
 * Creates a CheckAppVersionUseCase, fetching its two constructor dependencies from the Koin scope
 * by the type each parameter declares.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matches.reset.CheckAppVersionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairRepositoryFactory : Function2<Scope, DefinitionParameters, CheckAppVersionUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = CheckAppVersionUseCase(
        p1.get(),
        p1.get()
    )
}
