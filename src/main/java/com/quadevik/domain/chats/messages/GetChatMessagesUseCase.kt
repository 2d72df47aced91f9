/*
 * Loads one page of a chat's messages for the current user: it gets the auth token and the current
 * user from their use cases, stops at the first failure, and otherwise passes the token, user id,
 * chat id and last message id to the message repository, returning its Either result as is. A null
 * last message id is passed through unchanged.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.ChatMessagesPage
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case used to get chat messages.
 *
 */
class GetChatMessagesUseCase(
    private val chatMessagesRepository : ChatMessageRepository,
    private val getTokenUseCase        : GetTokenUseCase,
    private val getUserUseCase         : GetCurrentUserUseCase
) : UseCase2<GetChatMessagesParams, ChatMessagesPage>() {

    override suspend fun compute(params: GetChatMessagesParams): Either<IFailure, ChatMessagesPage> {
        // Both lookups run before either result is checked, so the user is fetched even when
        // getting the token has failed; if both fail, the token error is returned.
        val resultToken = getTokenUseCase.getToken(Unit)
        val resultUser  = getUserUseCase.execute(Unit)

        val token : Token
        val user  : IUser

        when (resultToken) {
            is Either.Error   -> return resultToken
            is Either.Success -> token = resultToken.success
        }

        when (resultUser) {
            is Either.Error   -> return resultUser
            is Either.Success -> user = resultUser.success
        }

        return chatMessagesRepository.getMessagesPage(
            token, user.id(), params.chatId, params.lastMessageId
        )
    }

}
