/*
 * Produces a GetLeagueRulesUseCase on each invocation, resolving its two constructor parameters
 * from the Koin scope, which picks each binding by inferred type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.GetLeagueRulesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD5 : Function2<Scope, DefinitionParameters, GetLeagueRulesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetLeagueRulesUseCase = GetLeagueRulesUseCase(
        scope.get(),
        scope.get()
    )
}
