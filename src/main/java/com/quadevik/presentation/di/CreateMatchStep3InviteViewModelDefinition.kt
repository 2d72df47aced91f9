/*
 * Builds a CreateMatchStep3InviteViewModel by resolving its six constructor dependencies from a
 * Koin scope each time it is invoked.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.steps.third.invite.CreateMatchStep3InviteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep3InviteViewModelDefinition : Function2<Scope, DefinitionParameters, CreateMatchStep3InviteViewModel> {
    /**
     * Nothing is resolved until Koin invokes this function, so a missing definition for any of the
     * six types surfaces only at that moment.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): CreateMatchStep3InviteViewModel =
        CreateMatchStep3InviteViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            connectionsSoftUpdateUseCase = _scope.get(),
            getMatchDraftUseCase = _scope.get(),
            updateMatchDraftUseCase = _scope.get(),
        )
}
