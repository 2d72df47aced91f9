/*
 * Builds a LeagueStandingsViewModel from the three shared dependencies plus a league box restore
 * use case, all resolved from a Koin scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.standings.LeagueStandingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeagueStandingsViewModelDefinition : Function2<Scope, DefinitionParameters, LeagueStandingsViewModel> {
    /**
     * Koin throws at this call if any of the four types lacks a definition.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): LeagueStandingsViewModel =
        LeagueStandingsViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            leagueBoxRestoreUseCase = _scope.get(),
        )
}
