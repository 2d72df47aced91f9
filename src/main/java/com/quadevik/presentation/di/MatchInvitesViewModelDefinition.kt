/*
 * Provides Koin with a factory for MatchInvitesViewModel that takes all fourteen constructor
 * arguments from the given scope. The object is internal, so only code in the same module can
 * register it, while the other definitions here are public.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.agenda.invites.MatchInvitesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MatchInvitesViewModelDefinition : (Scope, DefinitionParameters) -> MatchInvitesViewModel {

    /**
     * Each get() takes its requested type from the matching constructor parameter. Adding a
     * parameter there means adding a named argument here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MatchInvitesViewModel {
        // Every call builds a new view model and runs all fourteen lookups again, in the order
        // written; one failed lookup aborts creation.
        return MatchInvitesViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            matchInvitesObserverUseCase = scope.get(),
            matchInvitesForceUpdateUseCase = scope.get(),
            openCityMatchesObserverUseCase = scope.get(),
            openCityMatchesForceUpdateUseCase = scope.get(),
            openClubMatchesObserverUseCase = scope.get(),
            openClubMatchesForceUpdateUseCase = scope.get(),
            openClubMatchesSoftUpdateUseCase = scope.get(),
            acceptMatchUseCase = scope.get(),
            rejectMatchUseCase = scope.get(),
            matchHoldUseCase = scope.get(),
            userHoldUseCase = scope.get(),
        )
    }
}
