package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.details.LeagueDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition. Each scope.get() resolves by the type of the constructor parameter it fills, so
 * every one of these types must be registered in Koin, or creation fails.
 */
internal object LeagueDetailsViewModelDefinition :
    Function2<Scope, DefinitionParameters, LeagueDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LeagueDetailsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            joinLeague = scope.get(),
            getLeagueBox = scope.get(),
            holdLeagueBox = scope.get(),
            validateJoinToLeague = scope.get(),
            validateAddToLeagueWaitingList = scope.get(),
            joinLeagueWithPayment = scope.get(),
            getLeagueDetails = scope.get(),
            addToLeagueWaitingList = scope.get(),
            getJoinedLeagues = scope.get(),
            changeOpponentLeagueUseCase = scope.get(),
            holdTeamUseCase = scope.get()
        )
}
