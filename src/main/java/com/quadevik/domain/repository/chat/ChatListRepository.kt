/*
 * Declares a chat list contract generic over Params, the extra argument both calls take;
 * implementers must also supply clearSession, inherited from SessionRepository.
 */
package com.quadevik.domain.repository.chat

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

interface ChatListRepository<Params> : SessionRepository {
    /**
     * Keyed by an AuthSession rather than a Token.
     */
    suspend fun fetchChats(authSession: AuthSession, params: Params): Either<IFailure, List<Chat>>
    suspend fun refreshChats(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<Chat>>
}
