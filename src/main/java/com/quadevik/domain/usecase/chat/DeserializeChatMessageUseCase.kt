package com.quadevik.domain.usecase.chat

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class DeserializeChatMessageUseCase(
    private val chatRepository: ChatRepository,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<DeserializeChatMessageParams, ChatMessage>(){

    override suspend fun compute(param: DeserializeChatMessageParams): Either<IFailure, ChatMessage> {
        // Without a current user, that failure is returned and the repository is never called.
        // Otherwise the user's id and the raw string go to parseChatMessage, whose result is
        // returned unchanged.
        return when (val userResult = getUserUseCase(Unit)) {
            is Either.Error -> userResult
            is Either.Success -> {
                val me = userResult.success
                chatRepository.parseChatMessage(me.id(), param.serializedChatMessage)
            }
        }
    }
}
