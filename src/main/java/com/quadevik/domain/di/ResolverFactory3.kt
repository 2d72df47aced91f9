/*
 * Supplies Koin with a new ObserveOpenMatchesUseCase whenever invoked, resolving its two
 * dependencies from the scope, and a missing definition makes scope.get() throw.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matchinvite.usecase.ObserveOpenMatchesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory3 : Function2<Scope, DefinitionParameters, ObserveOpenMatchesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ObserveOpenMatchesUseCase = ObserveOpenMatchesUseCase(scope.get(), scope.get())
}
