/*
 * Gives Koin a factory function for LeagueDetailsViewModel, the widest definition here. It
 * resolves three base dependencies and eleven use cases from the scope by type, and the definition
 * parameters go unused.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.details.LeagueDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeagueDetailsViewModelDefinition :
    Function2<Scope, DefinitionParameters, LeagueDetailsViewModel> {
    /**
     * Lookups run in argument order, and any one missing binding makes the whole creation throw
     * before the view model exists. Adding a constructor parameter means adding a matching
     * scope.get() line here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LeagueDetailsViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getLeagueByIdUseCase = scope.get(),
            leagueBoxRestoreUseCase = scope.get(),
            leagueBoxHoldUseCase = scope.get(),
            validateJoinToLeagueUseCase = scope.get(),
            validateAddToLeagueWaitingListUseCase = scope.get(),
            joinToLeagueSinglesUseCase = scope.get(),
            withdrawFromLeagueUseCase = scope.get(),
            addToLeagueWaitingListUseCase = scope.get(),
            joinedLeaguesForceUpdateUseCase = scope.get(),
            changeOpponentCountUseCase = scope.get(),
            teamHoldUseCase = scope.get(),
        )
}
