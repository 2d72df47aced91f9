/*
 * Pins or unpins a chat on the server, then stores the same flag in the local chat session store.
 * The token is obtained first. Any step's error is returned immediately, and no step after it
 * runs.
 */
package com.quadevik.domain.chats.settings

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class PinChatUseCase(
    private val chatMessagesRepository: ChatRepository,
    private val chatsRepository: ChatSessionRepository,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<PinChatParams, Unit>() {

    override suspend fun compute(params: PinChatParams): Either<IFailure, Unit> {
        val tokenResult = getTokenUseCase.getToken(Unit)

        val token = when (tokenResult) {
            is Either.Error -> return Either.Error(tokenResult.error)
            is Either.Success -> tokenResult.success
        }

        // The remote call runs first, so a server failure leaves the local pin state unchanged. A
        // local failure after it is returned without undoing the server change.
        return when (val mute = chatMessagesRepository.setChatPinned(token, params.chatId, params.pin)) {
            is Either.Error -> return mute
            is Either.Success -> {

                when (val pinned = chatsRepository.setChatPinned(params.chatId, params.pin)) {
                    is Either.Error -> return pinned
                    is Either.Success -> {

                        // On full success the remote call's result is returned.
                        return mute
                    }
                }
            }
        }

    }
}
