package com.quadevik.presentation.di

import com.quadevik.presentation.feature.main.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Usable wherever Koin expects a definition lambda; every dependency comes from the scope it is
 * invoked with.
 */
object HomeViewModelDefinition : (Scope, DefinitionParameters) -> HomeViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): HomeViewModel {
        // Each scope.get() resolves by the parameter's declared type, so argument order does not
        // matter, but any type with no definition makes Koin throw when this runs.
        return HomeViewModel(
            application = scope.get(),
            coroutineContext = scope.get(),
            failureHandler = scope.get(),
            holdUserUseCase = scope.get(),
            holdMatchUseCase = scope.get(),
            scheduledMatchesFlowInteractor = scope.get(),
            scheduledMatchesInteractor = scope.get(),
            scheduledMatchesInteractorAlt = scope.get(),
            openMatchesFlowUseCase = scope.get(),
            openMatchesUseCase = scope.get(),
            openMatchesRetryUseCase = scope.get(),
            observeOpenMatchesUseCase = scope.get(),
            loadOpenMatchesUseCase = scope.get(),
            refreshOpenMatchesUseCase = scope.get(),
            getJoinedLeaguesFlowUseCase = scope.get(),
            getJoinedLeaguesUseCase = scope.get(),
            getJoinedLeaguesResultUseCase = scope.get(),
            saveOpenMatchUseCase = scope.get(),
            requestScalaLeagueUseCase = scope.get(),
            getOpenClubMatchesFlowUseCase = scope.get(),
            fetchOpenCityMatchesFlowUseCase = scope.get(),
            getOpenClubMatchesListUseCase = scope.get(),
            getOpenClubMatchesUseCase = scope.get(),
            fetchOpenCityMatchesSafeUseCase = scope.get(),
            fetchOpenCityMatchesUseCase = scope.get(),
        )
    }
}
