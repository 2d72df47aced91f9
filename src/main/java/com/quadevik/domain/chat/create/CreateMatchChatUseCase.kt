/*
 * Opens a chat with the other active players of a match, then refreshes the user's chat list.
 * compute fetches the token and current user and returns the first failure. It then asks the
 * repository for a direct chat in non-doubles matches, or a group chat for doubles. Repository
 * errors pass through unchanged, and a success triggers the refresh before the chat is returned.
 */
package com.quadevik.domain.chat.create

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.activePlayers
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.result.Either.Error
import com.quadevik.domain.result.Either.Success
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.usecase.chat.GetUserChats

class CreateMatchChatUseCase(
    private val chatRepository: ChatRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
    private val chatsForceUpdateUseCase: GetUserChats
) : UseCase2<CreateMatchChatParams, Chat>() {
    override suspend fun compute(params: CreateMatchChatParams): Either<IFailure, Chat> {
        // Both lookups run before either result is checked, so a token error is reported ahead of
        // a user error.
        val tokenResponse = getTokenUseCase.invoke(Unit)
        val userResponse = getUserUseCase.invoke(Unit)
        val token = when (tokenResponse) {
            is Error -> return Error(tokenResponse.error)
            is Success -> tokenResponse.success
        }
        val user = when (userResponse) {
            is Error -> return Error(userResponse.error)
            is Success -> userResponse.success
        }
        // Ids of active players other than the current user; the direct-chat branch uses only the
        // first one, and first() throws if the list is empty.
        val opponents = params.match.activePlayers().filter { !it.isCurrentUser() }.map { it.id() }

        // Anything but a doubles match gets a direct chat with the single opponent
        val response = when (params.match.meta().type != MatchType.DOUBLE) {
            true -> chatRepository.getDirectChat(token, user.id(), opponents.first())
            else -> chatRepository.createGroupChat(token, user.id(), opponents)
        }
        return when (response) {
            is Error -> response
            is Success -> {
                val chat = response.success
                // The refresh result is discarded, so the chat is returned whether or not the
                // refresh succeeds.
                chatsForceUpdateUseCase.invoke(Unit)
                Success(chat)
            }
        }
    }
}
