/*
 * Builds a CreateMatchStep2ViewModel, resolving its six constructor dependencies from the given
 * Koin scope on every invocation.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.steps.second.CreateMatchStep2ViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep2ViewModelDefinition : Function2<Scope, DefinitionParameters, CreateMatchStep2ViewModel> {
    /**
     * Each get() infers its requested type from the parameter it fills; Koin throws if that type
     * has no definition reachable from the scope.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): CreateMatchStep2ViewModel =
        CreateMatchStep2ViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            getMatchDraftUseCase = _scope.get(),
            updateMatchDraftUseCase = _scope.get(),
            createMatchUseCase = _scope.get(),
        )
}
