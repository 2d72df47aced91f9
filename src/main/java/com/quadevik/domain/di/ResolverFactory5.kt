/*
 * Builds a SortLeagueStandingsUseCase passing a single named argument, logger, which scope.get()
 * resolves from Koin by that parameter's declared type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.SortLeagueStandingsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory5 : Function2<Scope, DefinitionParameters, SortLeagueStandingsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SortLeagueStandingsUseCase = SortLeagueStandingsUseCase(
        logger = scope.get()
    )
}
