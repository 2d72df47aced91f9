/*
 * Validates a new chat title, renames the chat through ChatRepository, updates the session store
 * entry with editMessage, then returns a copy of the chat with that title; the first failing step
 * ends the chain.
 */
package com.quadevik.domain.chats.settings

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.validation.ValidateChatTitleUseCase

class UpdateChatTitleUseCase(
    private val chatRepository: ChatRepository,
    private val chatsRepository: ChatSessionRepository,
    private val validateChatTitleUseCase: ValidateChatTitleUseCase,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<UpdateChatTitleParams, Chat>() {

    override suspend fun compute(params: UpdateChatTitleParams): Either<IFailure, Chat> {
        return validateChatTitleUseCase.compute(params.title)
            .flatMap {
                // The token is requested only after the title is valid.
                getTokenUseCase(Unit).flatMap { authToken ->
                    chatRepository.renameChat(authToken, params.chat.id, params.title)
                }
            }.flatMap {
                // As a flatMap, a failed editMessage becomes the result instead of the renamed
                // chat.
                chatsRepository.editMessage(params.chat.id, params.title, params.chat.assetUrl)
            }.map {
                // Built from params, not from the repository results, so every other field is
                // kept.
                val updatedChat = params.chat.copy(title = params.title)
                updatedChat
            }
    }
}
