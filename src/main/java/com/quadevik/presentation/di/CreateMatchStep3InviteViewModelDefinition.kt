package com.quadevik.presentation.di

import com.quadevik.presentation.feature.match.create.steps.third.invite.CreateMatchStep3InviteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateMatchStep3InviteViewModelDefinition : Function2<Scope, DefinitionParameters, CreateMatchStep3InviteViewModel> {
    /**
     * The _params argument is unused, so passing definition parameters when requesting this view
     * model does not change how it is built.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): CreateMatchStep3InviteViewModel =
        CreateMatchStep3InviteViewModel(
            context = _scope.get(),
            coroutineContext = _scope.get(),
            failureHandler = _scope.get(),
            getAuthConnectionsUseCase = _scope.get(),
            getOrCreateMatchDraftUseCase = _scope.get(),
            getMatchDraftUseCase = _scope.get(),
        )
}
