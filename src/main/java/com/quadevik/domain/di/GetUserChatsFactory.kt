package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.chat.GetUserChats
import kotlin.jvm.functions.Function2

/**
 * GetUserChats and FetchUserChats take the same pair, ChatSessionRepository then
 * AuthSessionUseCase.
 */
internal object GetUserChatsFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetUserChats> {
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetUserChats = GetUserChats(p1.a(ChatSessionRepository::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
