package com.quadevik.presentation.di

import com.quadevik.presentation.feature.main.feed.FeedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedViewModelDefinition : Function2<Scope, DefinitionParameters, FeedViewModel> {
    /**
     * Eleven dependencies, all looked up by type in the scope. Named arguments keep this call
     * correct if the constructor's parameter order changes.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): FeedViewModel =
        FeedViewModel(
            context = _scope.get(),
            coroutineContext = _scope.get(),
            failureHandler = _scope.get(),
            holdUserUseCase = _scope.get(),
            holdMatchUseCase = _scope.get(),
            getFeedFilterUseCase = _scope.get(),
            setFeedFilterUseCase = _scope.get(),
            getUserRecentMatchesUseCase = _scope.get(),
            fetchClubClosedMatches = _scope.get(),
            fetchCityClosedMatches = _scope.get(),
            getGlobalClosedMatchesUseCase = _scope.get(),
        )
}
