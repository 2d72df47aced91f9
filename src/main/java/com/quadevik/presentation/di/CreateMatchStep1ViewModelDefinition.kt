/*
 * Builds a CreateMatchStep1ViewModel by resolving each of its six constructor dependencies from a
 * Koin scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.steps.first.CreateMatchStep1ViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its Scope-and-parameters function shape matches a Koin definition, so the object itself can be
 * registered as the factory.
 */
internal object CreateMatchStep1ViewModelDefinition : Function2<Scope, DefinitionParameters, CreateMatchStep1ViewModel> {
    override fun invoke(_scope: Scope, _params: DefinitionParameters): CreateMatchStep1ViewModel =
        CreateMatchStep1ViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            getUserUseCase = _scope.get(),
            getMatchDraftUseCase = _scope.get(),
            updateMatchDraftUseCase = _scope.get(),
        )
}
