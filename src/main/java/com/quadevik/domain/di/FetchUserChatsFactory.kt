/*
 * Wires FetchUserChats for Koin with a chat session repository and the auth session, both resolved
 * from the current scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.chat.FetchUserChats

internal object FetchUserChatsFactory : Function2<Scope, DefinitionParameters, FetchUserChats> {
    /**
     * The arguments must stay in this order because the constructor takes them by position,
     * repository before session.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): FetchUserChats = FetchUserChats(p1.get(ChatSessionRepository::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
