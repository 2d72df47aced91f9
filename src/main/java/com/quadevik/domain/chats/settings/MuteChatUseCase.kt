/*
 * Mutes or unmutes a chat on the server, then records the same flag in the local chat session
 * store. A token is fetched first. Each step returns its error at once, so no later step runs
 * after a failure.
 */
package com.quadevik.domain.chats.settings

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class MuteChatUseCase(
    private val chatMessagesRepository: ChatRepository,
    private val chatsRepository: ChatSessionRepository,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<MuteChatParams, Unit>() {

    override suspend fun compute(params: MuteChatParams): Either<IFailure, Unit> {
        val tokenResult = getTokenUseCase.getToken(Unit)
        val token = when (tokenResult) {
            is Either.Error -> return Either.Error(tokenResult.error)
            is Either.Success -> tokenResult.success
        }

        // The remote call runs first, so a server failure leaves local state untouched. A local
        // failure after it is returned, but the server change stays in place.
        return when (val archive = chatMessagesRepository.setChatMuted(token, params.chatId, params.mute)) {
            is Either.Error -> return archive
            is Either.Success -> {

                when (val notifications = chatsRepository.setChatNotifications(params.chatId, params.mute)) {
                    is Either.Error -> return notifications
                    is Either.Success -> {

                        // On full success the remote call's result is returned.
                        return archive
                    }
                }
            }
        }
    }
}
