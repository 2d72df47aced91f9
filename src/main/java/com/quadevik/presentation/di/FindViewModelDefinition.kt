package com.quadevik.presentation.di

import com.quadevik.presentation.feature.main.find.FindViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindViewModelDefinition : Function2<Scope, DefinitionParameters, FindViewModel> {
    /**
     * get() is called without a qualifier, so the two suggested-connections use cases get
     * different instances only if their parameter types differ.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): FindViewModel =
        FindViewModel(
            context = _scope.get(),
            coroutineContext = _scope.get(),
            failureHandler = _scope.get(),
            getSuggestedConnectionsFlowUseCase = _scope.get(),
            getSuggestedConnectionsAltUseCase = _scope.get(),
            observeOpenMatchesUseCase = _scope.get(),
            requestScalaLeagueUseCase = _scope.get(),
            sendConnectionInviteUseCase = _scope.get(),
            holdUserUseCase = _scope.get(),
        )
}
