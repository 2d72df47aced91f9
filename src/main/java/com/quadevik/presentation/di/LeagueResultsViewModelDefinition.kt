/*
 * Gives Koin a factory function that builds LeagueResultsViewModel from the base dependencies plus
 * user and match holding and closed-match fetching use cases, resolved from the scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.results.LeagueResultsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeagueResultsViewModelDefinition :
    Function2<Scope, DefinitionParameters, LeagueResultsViewModel> {
    /**
     * Parameters are unused, and each named argument is resolved by its declared type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LeagueResultsViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userHoldUseCase = scope.get(),
            matchHoldUseCase = scope.get(),
            fetchBoxClosedMatchesUseCase = scope.get(),
        )
}
