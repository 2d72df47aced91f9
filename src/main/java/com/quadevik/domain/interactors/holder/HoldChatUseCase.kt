/*
 * Wraps AdminOperations.deleteChat as a UseCase2 that takes the chat to act on and yields Unit on
 * success.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class HoldChatUseCase(private val holderRepository: AdminOperations) : UseCase2<Chat, Unit>() {

    /**
     * There are no checks here, so any failure comes from deleteChat.
     */
    override suspend fun compute(params: Chat): Either<IFailure, Unit> =
        holderRepository.deleteChat(params)
}
