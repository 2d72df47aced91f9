/*
 * Returns the first peer-to-peer chat among the fetched chats that includes the given member, or
 * creates a new peer chat for that member when none exists. A failure from fetching chats is
 * returned as is, and no creation is attempted.
 */
package com.quadevik.domain.chats.get

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.chat.create.CreatePeerChatParams
import com.quadevik.domain.chat.create.CreatePeerChatUseCase

class GetOrCreatePeerChatUseCase(
    private val createPeerChatUseCase: CreatePeerChatUseCase,
    private val chatsSoftUpdateUseCase: FetchUserChats
) : UseCase2<GetChatByMemberIdParams, Chat>() {

    override suspend fun compute(params: GetChatByMemberIdParams): Either<IFailure, Chat> {
        val chatsEither = chatsSoftUpdateUseCase(Unit)

        return if (chatsEither is Either.Error) {
            chatsEither
        } else {
            val allChats = (chatsEither as Either.Success).success
            // Primero, buscamos un chat P2P con el miembro especificado
            val existingChat = findPeerChatWithMember(params.memberId, allChats)

            if (existingChat != null) {
                // Si lo encontramos, lo devolvemos
                Either.Success(existingChat)
            } else {
                // Si no existe, creamos un nuevo chat P2P
                createPeerChatUseCase.compute(CreatePeerChatParams(params.memberId))
            }
        }
    }

    /**
     * Only the given member's id is checked; the chat's other members are not examined. The first
     * matching chat in list order wins.
     */
    private fun findPeerChatWithMember(id: UserId, allChats: List<Chat>): Chat? =
        allChats.find { chat ->
            chat.type == ChatType.PEER_TO_PEER && chat.members.any { it.id() == id }
        }
}
