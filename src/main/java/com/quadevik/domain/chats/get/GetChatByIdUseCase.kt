/*
 * Loads one chat for the signed-in user by giving the repository an auth token, the current user's
 * id and the requested chat id. Any failure from the token or user lookup is returned unchanged in
 * place of a chat.
 */
package com.quadevik.domain.chats.get

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetChatByIdUseCase(
    private val chatRepository: ChatRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase): UseCase2<GetChatByIdParams, Chat>() {
    override suspend fun compute(params: GetChatByIdParams): Either<IFailure, Chat> {
        // Both lookups run before either result is checked, so the user call still happens when
        // the token lookup has failed. A token error is returned ahead of any user error.
        val token = getTokenUseCase.getToken(Unit)
        val user = getUserUseCase.execute(Unit)

        when(token) {
            is Either.Success -> {
                when(user) {
                    is Either.Success -> {
                        return chatRepository.getChat(token.success, user.success.id(), params.chatId)
                    }
                    is Either.Error -> {
                        return user
                    }
                }
            }
            is Either.Error -> {
                return token
            }
        }
    }


}
