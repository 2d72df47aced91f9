/*
 * Builds a FindLeagueViewModel for Koin. The object is itself the (Scope, DefinitionParameters)
 * factory function, so it can be passed wherever a definition lambda is expected, and it fetches
 * all four arguments from that scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.find.FindLeagueViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FindLeagueViewModelDefinition : (Scope, DefinitionParameters) -> FindLeagueViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): FindLeagueViewModel {
        return FindLeagueViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getAllLeaguesUseCase = scope.get(),
        )
    }
}
