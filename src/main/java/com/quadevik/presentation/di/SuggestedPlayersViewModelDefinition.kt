/*
 * Builds a SuggestedPlayersViewModel from eight Koin-resolved dependencies, including force and
 * soft updates of suggested connections, a filtered lookup and invite sending.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SuggestedPlayersViewModelDefinition : Function2<Scope, DefinitionParameters, SuggestedPlayersViewModel> {
    /**
     * Named arguments tie each get() to its parameter's type, so reordering the list does not
     * change which dependency lands where.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): SuggestedPlayersViewModel =
        SuggestedPlayersViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            suggestedConnectionsForceUpdateUseCase = _scope.get(),
            suggestedConnectionsSoftUpdateUseCase = _scope.get(),
            getSuggestedConnectionsByFilterUseCase = _scope.get(),
            sendConnectionInviteUseCase = _scope.get(),
            userHoldUseCase = _scope.get(),
        )
}
