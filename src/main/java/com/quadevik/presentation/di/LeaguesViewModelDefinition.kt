package com.quadevik.presentation.di

import com.quadevik.presentation.feature.leagues.LeaguesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LeaguesViewModelDefinition : (Scope, DefinitionParameters) -> LeaguesViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): LeaguesViewModel {
        // No qualifier is passed, so parameters sharing a type get the same lookup result; each
        // argument here relies on its type alone to find its definition.
        return LeaguesViewModel(
            application = scope.get(),
            coroutineContext = scope.get(),
            failureHandler = scope.get(),
            getJoinedLeaguesFlowUseCase = scope.get(),
            getJoinedLeaguesUseCase = scope.get(),
            getJoinedLeaguesResultUseCase = scope.get(),
            suggestedCityLeaguesFlowUseCase = scope.get(),
            suggestedCityLeaguesUseCase = scope.get(),
            suggestedCityLeaguesResultUseCase = scope.get(),
            getSuggestedClubLeaguesFlowUseCase = scope.get(),
            getSuggestedClubLeaguesUseCase = scope.get(),
            getSuggestedClubLeaguesRetryUseCase = scope.get(),
        )
    }
}
