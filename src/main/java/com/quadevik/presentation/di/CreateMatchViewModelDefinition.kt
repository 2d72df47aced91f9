/*
 * Gives Koin a factory function that creates CreateMatchViewModel from the shared base
 * dependencies and a single draft-creating use case, all taken from the scope.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.CreateMatchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchViewModelDefinition :
    Function2<Scope, DefinitionParameters, CreateMatchViewModel> {
    /**
     * The parameters argument is ignored, so callers cannot pass values at injection time.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CreateMatchViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            createMatchDraftUseCase = scope.get(),
        )
}
