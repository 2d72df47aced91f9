/*
 * Gives Koin a factory function that builds LeaguePartnerViewModel from seven dependencies
 * resolved by type out of the supplied scope, with the definition parameters ignored.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.join.pick.LeaguePartnerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeaguePartnerViewModelDefinition :
    Function2<Scope, DefinitionParameters, LeaguePartnerViewModel> {
    /**
     * Every scope.get() is resolved at call time, so bindings must exist in this scope or a parent
     * when the view model is requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LeaguePartnerViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getUserUseCase = scope.get(),
            getConnectionsBySportUseCase = scope.get(),
            isJoinedLeagueUseCase = scope.get(),
            userHoldUseCase = scope.get(),
        )
}
