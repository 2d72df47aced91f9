/*
 * Gives Koin a factory function that builds ChangeDateViewModel from five scope-resolved
 * dependencies and ignores the definition parameters.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.changedate.ChangeDateViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeDateViewModelDefinition :
    Function2<Scope, DefinitionParameters, ChangeDateViewModel> {
    /**
     * Each argument is looked up by the type of its named parameter, so reordering these lines
     * changes nothing.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        ChangeDateViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            matchRestoreUseCase = scope.get(),
            changeMatchDateUseCase = scope.get(),
        )
}
