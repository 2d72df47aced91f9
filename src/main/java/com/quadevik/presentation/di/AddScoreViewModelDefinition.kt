/*
 * Gives Koin a factory function for AddScoreViewModel. Each call pulls seven dependencies from the
 * given scope by type and ignores the definition parameters.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.addscore.AddScoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddScoreViewModelDefinition :
    Function2<Scope, DefinitionParameters, AddScoreViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddScoreViewModel {
        // scope.get() infers its target from each parameter's type, so a type with no binding in
        // the scope makes creation throw.
        return AddScoreViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            getUserUseCase = scope.get(),
            matchRestoreUseCase = scope.get(),
            getMatchByIdUseCase = scope.get(),
            addMatchScoreUseCase = scope.get(),
        )
    }
}
