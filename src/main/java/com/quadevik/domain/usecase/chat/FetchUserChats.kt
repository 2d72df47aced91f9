package com.quadevik.domain.usecase.chat

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class FetchUserChats(
    private val chatsRepository: ChatSessionRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<Chat>>() {
    /**
     * Se suspende para obtener la sesión.
     * Luego pide los chats al repositorio con esa sesión.
     */
    override suspend fun compute(param: Unit): Either<IFailure, List<Chat>> {
        // SuspFlow para obtener la identidad (Una única vez)
        val sessionResult = getAuthSessionUseCase(Unit)
        // A session failure is returned without calling the repository. On success, the session
        // and param go to fetchChats, and its result is returned unchanged.
        return when (sessionResult) {
            is Either.Error -> sessionResult
            is Either.Success -> chatsRepository.fetchChats(sessionResult.success, param)
        }
    }
}
