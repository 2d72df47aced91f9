/*
 * Builds a FilterConnectionsBySportUseCase for Koin. Its only dependency is a
 * GetAuthConnectionsUseCase resolved from the scope, which is the type that
 * GetAuthConnectionsUseCaseFactory produces.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.connections.filter.FilterConnectionsBySportUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase

internal object FilterConnectionsBySportUseCaseFactory : Function2<Scope, DefinitionParameters, FilterConnectionsBySportUseCase> {
    /**
     * Each invoke constructs a new filter use case around whatever instance the scope returns.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): FilterConnectionsBySportUseCase = FilterConnectionsBySportUseCase(p1.get(GetAuthConnectionsUseCase::class, null, null));
}
