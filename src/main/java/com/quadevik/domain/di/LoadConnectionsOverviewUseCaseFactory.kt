/*
 * Assembles a LoadConnectionsOverviewUseCase for Koin from seven scoped dependencies. These are
 * three observable user sources, player users, the chat session repository, the notification data
 * source and the auth session.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.matches.reset.LoadConnectionsOverviewUseCase

/**
 * A stateless singleton, so Koin can call it for every resolution without any shared data leaking
 * between instances.
 */
internal object LoadConnectionsOverviewUseCaseFactory : Function2<Scope, DefinitionParameters, LoadConnectionsOverviewUseCase> {
    /**
     * The seven lookups run left to right in constructor order: users, user list, user search,
     * players, chat sessions, notifications, session. Any type without a default binding makes
     * Koin throw before construction, and changing the constructor means keeping this sequence in
     * step.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoadConnectionsOverviewUseCase = LoadConnectionsOverviewUseCase(p1.get(ObservableUsers::class, null, null), p1.get(ObservableUserList::class, null, null), p1.get(ObservableUserSearch::class, null, null), p1.get(PlayerUsers::class, null, null), p1.get(ChatSessionRepository::class, null, null), p1.get(NotificationDataSource::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
