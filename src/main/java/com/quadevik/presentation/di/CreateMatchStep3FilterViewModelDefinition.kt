package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.steps.third.filter.CreateMatchStep3FilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep3FilterViewModelDefinition : Function2<Scope, DefinitionParameters, CreateMatchStep3FilterViewModel> {
    /**
     * The other create-match step definitions request the same draft use case types, so all steps
     * resolve them from the same scope bindings.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): CreateMatchStep3FilterViewModel =
        CreateMatchStep3FilterViewModel(
            context = _scope.get(),
            coroutineContext = _scope.get(),
            failureHandler = _scope.get(),
            getCityShortsUseCase = _scope.get(),
            getClubShortsUseCase = _scope.get(),
            getOrCreateMatchDraftUseCase = _scope.get(),
            getMatchDraftUseCase = _scope.get(),
        )
}
