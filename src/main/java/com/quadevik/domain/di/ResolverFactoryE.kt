/*
 * Creates a FetchBoxClosedMatches for Koin each time it runs, resolving both constructor arguments
 * from the scope, and a missing binding makes the call throw.
 */
package com.quadevik.domain.di

import com.quadevik.domain.closedmatches2.FetchBoxClosedMatches
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryE : Function2<Scope, DefinitionParameters, FetchBoxClosedMatches> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchBoxClosedMatches =
        FetchBoxClosedMatches(
            scope.get(),
            scope.get()
        )
}
