/*
 * Builds the ScalaViewModel from fourteen dependencies resolved through a Koin scope: the three
 * shared ones, a notifications fetcher, force updates for chats, connections, inbox and outbox
 * connections, outbox matches, match invites, scheduled matches and match results, plus chat
 * message deserialization and last-message renewal.
 */
package com.quadevik.presentation.di

import com.quadevik.presentation.core.ScalaViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScalaViewModelDefinition : Function2<Scope, DefinitionParameters, ScalaViewModel> {
    /**
     * If any of these fourteen lookups has no definition, Koin throws here.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): ScalaViewModel =
        ScalaViewModel(
            appContext = _scope.get(),
            failureHandler = _scope.get(),
            baseContext = _scope.get(),
            fetchNotificationsUseCase = _scope.get(),
            chatsForceUpdateUseCase = _scope.get(),
            connectionsForceUpdateUseCase = _scope.get(),
            inboxConnectionsForceUpdateUseCase = _scope.get(),
            outboxConnectionsForceUpdateUseCase = _scope.get(),
            outboxMatchesForceUpdateUseCase = _scope.get(),
            matchInvitesForceUpdateUseCase = _scope.get(),
            scheduledMatchesForceUpdateUseCase = _scope.get(),
            matchResultsForceUpdateUseCase = _scope.get(),
            deserializeChatMessageUseCase = _scope.get(),
            renewChatLastMessageUseCase = _scope.get(),
        )
}
