/*
 * Fits the shared cached-list base to the domain chat list contract. fetchChats delegates to
 * softUpdate and refreshChats to forceUpdate.
 */
package app.repository.chat

import app.repository.CachedListRepository
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either

/**
 * Params and DTO stay open for subclasses, while the list element type is fixed to Chat.
 */
abstract class ChatListRepository<Params, DTO>(
    logger: Logger
) : CachedListRepository<Params, DTO, Chat>(logger),
    com.quadevik.domain.repository.chat.ChatListRepository<Params> {

    override suspend fun fetchChats(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<Chat>> = softUpdate(authSession, params)


    override suspend fun refreshChats(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<Chat>> = forceUpdate(authSession, params)
}
