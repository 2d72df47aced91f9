package com.quadevik.domain.usecase.chat

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ObserveUserChats(
    private val chatsRepository: ChatSessionRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) :  UseCase<Unit, List<Chat>>() {

    /**
     * Se suspende para obtener la sesión.
     * Luego pide el stream al repositorio con esa sesión.
     */
    override suspend fun perform(param: Unit): Flow<Either<IFailure, List<Chat>>> {
        // Obtener SuspFlow para obtener la identidad (Una única vez)
        val sessionResult = getAuthSessionUseCase(Unit)
        // The session is read once, before the stream starts, and the returned flow keeps that
        // session for its whole life. A session failure becomes a one-item flow that emits the
        // error and completes.
        return when (sessionResult) {
            is Either.Error -> flowOf(sessionResult)
            // Iniciar el stream con la sesión obtenida
            is Either.Success -> chatsRepository.watchChats(sessionResult.success)
        }
    }
}
