/*
 * Gives Koin a factory function for LeaguePartnerConfirmViewModel. It resolves the base
 * dependencies and five use cases from the scope by type and never reads the definition
 * parameters.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.join.confirm.LeaguePartnerConfirmViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeaguePartnerConfirmViewModelDefinition :
    Function2<Scope, DefinitionParameters, LeaguePartnerConfirmViewModel> {
    /**
     * The use case passed as addToLeagueWaitingListUseCase is resolved by type here too, so both
     * view models get whatever the scope binds for that type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LeaguePartnerConfirmViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userRestoreUseCase = scope.get(),
            validateTeamParticipantSportUseCase = scope.get(),
            joinToLeagueDoublesUseCase = scope.get(),
            addToLeagueWaitingListUseCase = scope.get(),
            joinedLeaguesForceUpdateUseCase = scope.get(),
        )
}
