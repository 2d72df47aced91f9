/*
 * Gets or opens a direct chat between the current user and one member, then refreshes the user's
 * chat list. The token and user are fetched first, and the first failure between them is returned.
 * Repository failures pass through as they are.
 */
package com.quadevik.domain.chat.create

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.result.Either.Error
import com.quadevik.domain.result.Either.Success
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.usecase.chat.GetUserChats

class CreatePeerChatUseCase(
    private val chatRepository: ChatRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
    private val chatsForceUpdateUseCase: GetUserChats
) : UseCase2<CreatePeerChatParams, Chat>() {
    override suspend fun compute(params: CreatePeerChatParams): Either<IFailure, Chat> {
        val tokenResponse = getTokenUseCase.invoke(Unit)
        val userResponse = getUserUseCase.invoke(Unit)
        // The token failure is checked before the user failure, though both calls have already
        // run.
        val token = when (tokenResponse) {
            is Error -> return Error(tokenResponse.error)
            is Success -> tokenResponse.success
        }
        val user = when (userResponse) {
            is Error -> return Error(userResponse.error)
            is Success -> userResponse.success
        }

        val response = chatRepository.getDirectChat(token, user.id(), params.memberId)
        return when (response) {
            is Error -> response
            is Success -> {
                val chat = response.success
                // The refresh runs only after a successful chat lookup, and its result does not
                // change what is returned.
                chatsForceUpdateUseCase.invoke(Unit)
                Success(chat)
            }
        }
    }
}
