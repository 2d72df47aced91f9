package com.quadevik.domain.chats.settings

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Passes params.imagePath to uploadChatAsset for params.chat, then mirrors the returned
 * assetUrl into the session store.
 */
class UpdateChatImageUseCase(
    private val chatRepository: ChatRepository,
    private val chatsRepository: ChatSessionRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<UpdateChatAvatarParams, Chat>() {
    override suspend fun compute(params: UpdateChatAvatarParams): Either<IFailure, Chat> {
        // Both the token and the user are requested before either result is checked.
        val tokenResult = getTokenUseCase(Unit)
        val userResult = getUserUseCase(Unit)
        // A token failure is returned even when the user lookup also failed; the user failure
        // surfaces only with a valid token.
        return tokenResult
            .flatMap { authToken ->
                userResult.flatMap { user ->
                    chatRepository.uploadChatAsset(
                        token = authToken,
                        userId = user.id(),
                        chatId = params.chat.id,
                        path = params.imagePath
                    )
                }
            }
            .map { chat ->
                // The result of the local update is not checked.
                chatsRepository.editMessage(chat.id, params.chat.title, chat.assetUrl)
                chat
            }
            .map { chat ->
                val updated = params.chat.copy(assetUrl = chat.assetUrl)
                updated
            }
    }
}
