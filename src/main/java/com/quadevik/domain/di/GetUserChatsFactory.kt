/*
 * Wires GetUserChats for Koin with a chat session repository and the auth session, both resolved
 * from the scope passed in.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.chat.GetUserChats

internal object GetUserChatsFactory : Function2<Scope, DefinitionParameters, GetUserChats> {
    /**
     * A new GetUserChats is made on each invoke. The repository argument must come first to match
     * the constructor.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetUserChats = GetUserChats(p1.get(ChatSessionRepository::class, null, null), p1.get(AuthSessionUseCase::class, null, null));
}
