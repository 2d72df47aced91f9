/*
 * Builds a PlayersFilterViewModel from five dependencies resolved through a Koin scope, the last
 * two being the same city and club use cases the match filter step resolves.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.connections.filter.PlayersFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayersFilterViewModelDefinition : Function2<Scope, DefinitionParameters, PlayersFilterViewModel> {
    /**
     * Each get() infers its requested type from the constructor parameter it fills.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): PlayersFilterViewModel =
        PlayersFilterViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            getCitiesShortUseCase = _scope.get(),
            getClubsShortUseCase = _scope.get(),
        )
}
