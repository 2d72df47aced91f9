/*
 * Sends a message as the current user: it gets the auth token and the current user, returns the
 * first failure, and otherwise hands the token, user id, chat id and message to the message
 * repository, returning the repository's Either result as is.
 */
package com.quadevik.domain.chats.messages

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Use case used to send a text message.
 *
 */
class SendChatTextMessageUseCase(
    private val chatMessagesRepository: ChatMessageRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<SendChatTextMessageParams, ChatMessage>() {

    override suspend fun compute(params: SendChatTextMessageParams): Either<IFailure, ChatMessage> {
        // Both lookups start before any check, so the user is fetched even if getting the token
        // failed; when both fail, the token error is the one returned.
        val resultToken = getTokenUseCase.getToken(Unit)
        val resultUser = getUserUseCase.execute(Unit)

        val token: Token
        val user: IUser

        when (resultToken) {
            is Either.Error -> return resultToken
            is Either.Success -> token = resultToken.success
        }

        when (resultUser) {
            is Either.Error -> return resultUser
            is Either.Success -> user = resultUser.success
        }

        return chatMessagesRepository.sendMessage(
            token, user.id(), params.chatId, params.chatMessage,
        )
    }

}
