package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.matches.reset.LoadConnectionsOverviewUseCase
import kotlin.jvm.functions.Function2

/**
 * Seven lookups, passed positionally in constructor order: ObservableUsers, ObservableUserList,
 * ObservableUserSearch, PlayerUsers, ChatSessionRepository, NotificationDataSource,
 * AuthSessionUseCase. A new constructor parameter needs a matching lookup here.
 */
internal object LoadConnectionsOverviewUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, LoadConnectionsOverviewUseCase> {
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): LoadConnectionsOverviewUseCase = LoadConnectionsOverviewUseCase(p1.a(ObservableUsers::class, null, null), p1.a(ObservableUserList::class, null, null), p1.a(ObservableUserSearch::class, null, null), p1.a(PlayerUsers::class, null, null), p1.a(ChatSessionRepository::class, null, null), p1.a(NotificationDataSource::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
