/*
 * Builds a FindViewModel, resolving its nine constructor dependencies from a Koin scope, including
 * observers for suggested connections and match invites plus league-request creation and
 * connection-invite sending.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.main.find.FindViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindViewModelDefinition : Function2<Scope, DefinitionParameters, FindViewModel> {
    /**
     * Every invocation constructs a new FindViewModel around whatever instances the scope returns.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): FindViewModel =
        FindViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            suggestedConnectionsObserverUseCase = _scope.get(),
            suggestedConnectionsSoftUpdateUseCase = _scope.get(),
            matchInvitesObserverUseCase = _scope.get(),
            createLeagueRequestUseCase = _scope.get(),
            sendConnectionInviteUseCase = _scope.get(),
            userHoldUseCase = _scope.get(),
        )
}
