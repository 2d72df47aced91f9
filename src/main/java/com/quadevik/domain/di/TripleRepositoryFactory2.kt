/*
 * Builds a SearchConnectionsUseCase for Koin, resolving its three constructor dependencies from
 * the scope by the type each parameter expects.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.SearchConnectionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TripleRepositoryFactory2 : Function2<Scope, DefinitionParameters, SearchConnectionsUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = SearchConnectionsUseCase(
        p1.get(),
        p1.get(),
        p1.get()
    )
}
