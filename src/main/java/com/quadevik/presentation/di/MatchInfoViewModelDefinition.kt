/*
 * Gives Koin a factory function that builds MatchInfoViewModel from six scope-resolved
 * dependencies, with the definition parameters ignored.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.info.MatchInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MatchInfoViewModelDefinition :
    Function2<Scope, DefinitionParameters, MatchInfoViewModel> {
    /**
     * Type inference picks each binding, so two constructor parameters of the same type would
     * receive the same resolved instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        MatchInfoViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getMatchByIdUseCase = scope.get(),
            matchRestoreUseCase = scope.get(),
            userHoldUseCase = scope.get(),
        )
}
