package com.quadevik.domain.usecase.chat

import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetUserChats(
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
        // A session failure is returned without touching the repository. On success, the session
        // value and the Unit param go to refreshChats, whose result is returned as is.
        return when (sessionResult) {
            is Either.Error -> sessionResult
            is Either.Success -> chatsRepository.refreshChats(sessionResult.success, param)
        }
    }
}
