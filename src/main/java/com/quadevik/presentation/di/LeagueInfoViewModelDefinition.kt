/*
 * Gives Koin a factory function that builds LeagueInfoViewModel from the three base dependencies
 * plus a league-info use case, all resolved from the scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.info.LeagueInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeagueInfoViewModelDefinition :
    Function2<Scope, DefinitionParameters, LeagueInfoViewModel> {
    /**
     * No definition parameters are read, so every instance is built only from scope bindings.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LeagueInfoViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getLeagueInfoUseCase = scope.get(),
        )
}
