/*
 * Gives Koin a factory function that builds ChooseRatingViewModel from five scope-resolved
 * dependencies, and the definition parameters go unused.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.dialog.rating.ChooseRatingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChooseRatingViewModelDefinition :
    Function2<Scope, DefinitionParameters, ChooseRatingViewModel> {
    /**
     * The set and change rating use cases are resolved separately, each by its own parameter type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        ChooseRatingViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            setSportRatingUseCase = scope.get(),
            changeSportRatingUseCase = scope.get(),
        )
}
