/*
 * Creates a FetchCityClosedMatches instance for Koin on every invoke, taking both of its
 * constructor dependencies from the supplied scope by inferred type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.closedmatches2.FetchCityClosedMatches
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD : Function2<Scope, DefinitionParameters, FetchCityClosedMatches> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchCityClosedMatches =
        FetchCityClosedMatches(
            scope.get(),
            scope.get()
        )
}
