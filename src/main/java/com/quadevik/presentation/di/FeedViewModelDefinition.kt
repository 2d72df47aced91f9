/*
 * Builds a FeedViewModel from eleven dependencies resolved through a Koin scope, among them feed
 * filter read and write and closed-match fetchers at club, city and global level.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.main.feed.FeedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedViewModelDefinition : Function2<Scope, DefinitionParameters, FeedViewModel> {
    /**
     * Each get() takes its requested type from the named parameter it fills, not from its position
     * in the list.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): FeedViewModel =
        FeedViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            userHoldUseCase = _scope.get(),
            matchHoldUseCase = _scope.get(),
            getFeedFilterUseCase = _scope.get(),
            setFeedFilterUseCase = _scope.get(),
            getUserRecentMatchesByIdUseCase = _scope.get(),
            fetchClubClosedMatchesUseCase = _scope.get(),
            fetchCityClosedMatchesUseCase = _scope.get(),
            fetchGlobalClosedMatchesUseCase = _scope.get(),
        )
}
