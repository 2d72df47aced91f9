/*
 * Deletes chosen messages from a chat for the signed-in user. It first gets an auth token, then
 * hands the token, the chat id and the message id list to the message repository, whose result is
 * returned as is.
 */
package com.quadevik.domain.chats.delete

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class DeleteChatMessagesUseCase(
    private val chatMessagesRepository: ChatMessageRepository,
    private val getTokenUseCase: GetTokenUseCase,
) :  UseCase2<DeleteChatMessagesParams, Unit>() {


    override suspend fun compute(params: DeleteChatMessagesParams): Either<IFailure, Unit> {
        // If the token lookup fails, that error is returned and the repository is never called.
        val tokenEither =  getTokenUseCase.getToken(Unit)

        return when(tokenEither) {
            is Either.Error -> tokenEither
            is Either.Success -> {
                chatMessagesRepository.deleteMessages(tokenEither.success, params.chatID, params.chatMessagesId)
            }
        }

    }


}
