/*
 * Passes only the chat id to the session repository's closeChat and returns its Either result
 * unchanged; no token or user is looked up here.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ResetChatUnreadMessagesUseCase(
    private val chatsRepository: ChatSessionRepository,
) : UseCase2<ResetChatUnreadMessagesParams, Unit>() {

    override suspend fun compute(params: ResetChatUnreadMessagesParams): Either<IFailure, Unit> {
        return chatsRepository.closeChat(params.chatId)
    }

}
