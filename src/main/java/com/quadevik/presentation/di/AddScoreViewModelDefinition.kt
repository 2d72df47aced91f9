package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.addscore.AddScoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddScoreViewModelDefinition :
    Function2<Scope, DefinitionParameters, AddScoreViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddScoreViewModel {
        // Positional arguments must stay first and in constructor order. Named arguments after
        // them may be reordered without changing which dependency each parameter receives.
        return AddScoreViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            getCurrentUser = scope.get(),
            getMatchOldSystem = scope.get(),
            updateMatchResult = scope.get(),
            getMatchByIdUseCase = scope.get()
        )
    }
}
