package com.quadevik.domain.chats.messages

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class DeleteChatMessageUseCase(
    private val chatMessagesRepository: ChatMessageRepository,
    private val chatsRepository: ChatSessionRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
) : UseCase2<UpdateLastReadMessageParams, Unit>() {

    override suspend fun compute(params: UpdateLastReadMessageParams): Either<IFailure, Unit> {
        // Both results are fetched before either is checked, so a token failure is reported ahead
        // of a user failure.
        val tokenResult = getTokenUseCase.getToken(Unit)
        val userResult = getUserUseCase.execute(Unit)

        val token = when (tokenResult) {
            is Either.Error -> return Either.Error(tokenResult.error)
            is Either.Success -> tokenResult.success
        }
        // The user is only required to be available; its value is not used.
        when (userResult) {
            is Either.Error -> return Either.Error(userResult.error)
            is Either.Success -> {}
        }

        // The remote call runs first. The local copy is removed only after it succeeds, so a
        // failed remote call leaves the local chat unchanged.
        return when (val deletedMessage = chatMessagesRepository.updateLastReadMessage(token, params.chatId, params.chatMessage.id)) {
            is Either.Error -> return deletedMessage
            is Either.Success -> {
                // The local removal's result becomes the use case's result.
                return chatsRepository.deleteChatMessage(params.chatId, params.chatMessage)
            }
        }
    }
}
