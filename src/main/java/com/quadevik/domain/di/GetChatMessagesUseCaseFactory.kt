package com.quadevik.domain.di

import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.chats.messages.GetChatMessagesUseCase
import kotlin.jvm.functions.Function2

internal object GetChatMessagesUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetChatMessagesUseCase> {
    /**
     * Order matters: ChatMessageRepository, then GetTokenUseCase, then GetCurrentUserUseCase,
     * matching the constructor. Each is requested from p1 by class with two null arguments.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetChatMessagesUseCase = GetChatMessagesUseCase(p1.a(ChatMessageRepository::class, null, null), p1.a(GetTokenUseCase::class, null, null), p1.a(GetCurrentUserUseCase::class, null, null));
}
