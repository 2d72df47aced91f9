package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.chat.FetchUserChats
import kotlin.jvm.functions.Function2

internal object FetchUserChatsFactory : Function2<k.a.b.l.a, k.a.b.i.a, FetchUserChats> {
    /**
     * Same arguments, in the same order, as GetUserChatsFactory: ChatSessionRepository then
     * AuthSessionUseCase.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): FetchUserChats = FetchUserChats(p1.a(ChatSessionRepository::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
