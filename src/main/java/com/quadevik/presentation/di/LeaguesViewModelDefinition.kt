/*
 * Resolves the twelve dependencies of LeaguesViewModel from a Koin scope. These are the shared
 * context and failure handling, plus an observer, a force-update and a soft-update use case for
 * each of joined, suggested-city and suggested-club leagues.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.LeaguesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LeaguesViewModelDefinition : (Scope, DefinitionParameters) -> LeaguesViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): LeaguesViewModel {
        // The arguments are named, so the lookups run in the order written here, not in the
        // constructor's declared order.
        return LeaguesViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            joinedLeaguesObserverUseCase = scope.get(),
            joinedLeaguesForceUpdateUseCase = scope.get(),
            joinedLeaguesSoftUpdateUseCase = scope.get(),
            suggestedCityLeaguesObserverUseCase = scope.get(),
            suggestedCityLeaguesForceUpdateUseCase = scope.get(),
            suggestedCityLeaguesSoftUpdateUseCase = scope.get(),
            suggestedClubLeaguesObserverUseCase = scope.get(),
            suggestedClubLeaguesForceUpdateUseCase = scope.get(),
            suggestedClubLeaguesSoftUpdateUseCase = scope.get(),
        )
    }
}
