/*
 * Forwards the chat id and message to the session repository's deleteChatMessage and returns its
 * Either result unchanged, with no token or user lookup.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class RenewChatLastReadMessageUseCase(
    private val chatsRepository: ChatSessionRepository,
) : UseCase2<RenewChatLastReadMessageParams, Unit>() {

    override suspend fun compute(params: RenewChatLastReadMessageParams): Either<IFailure, Unit> {
        return chatsRepository.deleteChatMessage(params.chatId, params.chatMessage)
    }

}
