/*
 * Removes the current user from a chat. It gets an auth token and, only if that succeeds, asks the
 * session repository to leave the chat with the given chat's id.
 */
package com.quadevik.domain.chats.delete

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class DeleteChatUseCase(
    private val chatRepository: ChatSessionRepository,
    private val getTokenUseCase: GetTokenUseCase,
): UseCase2<DeleteChatParams, Unit>() {
    override suspend fun compute(params: DeleteChatParams): Either<IFailure, Unit> {
        // A token failure is passed straight back.
        return when (val tokenEither = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> tokenEither
            is Either.Success -> {
                chatRepository.leaveChat(tokenEither.success, params.chat.id)
            }
        }
    }
}
