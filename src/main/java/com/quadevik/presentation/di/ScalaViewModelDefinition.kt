package com.quadevik.presentation.di

import com.quadevik.presentation.core.ScalaViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScalaViewModelDefinition : Function2<Scope, DefinitionParameters, ScalaViewModel> {
    /**
     * Fourteen lookups run in the written order. The first type with no binding in the scope
     * throws, and the view model is never constructed.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): ScalaViewModel =
        ScalaViewModel(
            context = _scope.get(),
            coroutineContext = _scope.get(),
            failureHandler = _scope.get(),
            fetchNotificationsUseCase = _scope.get(),
            getUserChatsUseCase = _scope.get(),
            getConnectionsUseCase = _scope.get(),
            getInboxUsersUseCase = _scope.get(),
            getOutboxConnectionsUseCase = _scope.get(),
            openMatchesUseCase = _scope.get(),
            loadOpenMatchesUseCase = _scope.get(),
            scheduledMatchesInteractor = _scope.get(),
            closedMatchesFetcher = _scope.get(),
            deserializeChatMessageUseCase = _scope.get(),
            renewChatLastMessageUseCase = _scope.get(),
        )
}
