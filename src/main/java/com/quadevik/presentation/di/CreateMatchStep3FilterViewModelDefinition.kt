/*
 * Builds a CreateMatchStep3FilterViewModel, resolving all seven of its constructor dependencies
 * from the Koin scope it is invoked with.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.steps.third.filter.CreateMatchStep3FilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep3FilterViewModelDefinition : Function2<Scope, DefinitionParameters, CreateMatchStep3FilterViewModel> {
    /**
     * As in every factory here, the first three dependencies are the shared ones; the remaining
     * four cover cities, clubs and the match draft.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): CreateMatchStep3FilterViewModel =
        CreateMatchStep3FilterViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            getCitiesShortUseCase = _scope.get(),
            getClubsShortUseCase = _scope.get(),
            getMatchDraftUseCase = _scope.get(),
            updateMatchDraftUseCase = _scope.get(),
        )
}
