/*
 * Exposes AdminOperations.getChat as a UseCase2 that takes no input.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetChatUseCase(private val holderRepository: AdminOperations) : UseCase2<Unit, Chat?>() {

    /**
     * The Unit params are ignored; the Either, including a null chat, passes through unchanged.
     */
    override suspend fun compute(params: Unit): Either<IFailure, Chat?> =
        holderRepository.getChat()

}
