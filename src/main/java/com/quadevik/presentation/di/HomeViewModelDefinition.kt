/*
 * Gives Koin a factory that builds HomeViewModel from twenty-five dependencies, each taken from
 * the scope passed to invoke.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.main.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeViewModelDefinition : (Scope, DefinitionParameters) -> HomeViewModel {

    /**
     * Runs each time a HomeViewModel is requested. Nothing is cached here, so any reuse depends on
     * how the definition is registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): HomeViewModel {
        // Each scope.get() call takes its requested type from the named constructor parameter it
        // fills. Renaming or retyping a parameter therefore changes what is looked up. A type with
        // no matching definition in the scope makes the call throw before the view model exists.
        return HomeViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userHoldUseCase = scope.get(),
            matchHoldUseCase = scope.get(),
            scheduledMatchesObserverUseCase = scope.get(),
            scheduledMatchesForceUpdateUseCase = scope.get(),
            scheduledMatchesSoftUpdateUseCase = scope.get(),
            outboxMatchesObserverUseCase = scope.get(),
            outboxMatchesForceUpdateUseCase = scope.get(),
            outboxMatchesSoftUpdateUseCase = scope.get(),
            matchInvitesObserverUseCase = scope.get(),
            matchInvitesForceUpdateUseCase = scope.get(),
            matchInvitesSoftUpdateUseCase = scope.get(),
            joinedLeaguesForceUpdateUseCase = scope.get(),
            joinedLeaguesObserverUseCase = scope.get(),
            joinedLeaguesSoftUpdateUseCase = scope.get(),
            cancelMatchUseCase = scope.get(),
            createLeagueRequestUseCase = scope.get(),
            openClubMatchesObserverUseCase = scope.get(),
            openCityMatchesObserverUseCase = scope.get(),
            openClubMatchesSoftUpdateUseCase = scope.get(),
            openClubMatchesForceUpdateUseCase = scope.get(),
            openCityMatchesSoftUpdateUseCase = scope.get(),
            openCityMatchesForceUpdateUseCase = scope.get(),
        )
    }
}
