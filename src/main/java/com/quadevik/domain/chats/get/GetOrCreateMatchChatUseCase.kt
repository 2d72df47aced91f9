/*
 * Resolves the chat for a match by first getting the match and then fetching the user's chats. The
 * match comes from the restore use case when its id equals the requested one; otherwise it is
 * loaded by id. The chats are searched for one whose members line up with the match's active
 * players, and a new match chat is created when none is found. Doubles matches look for group
 * chats, other matches for peer-to-peer chats, and members are compared by user id.
 */
package com.quadevik.domain.chats.get

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.activePlayers
import com.quadevik.domain.player.isDouble
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.chat.create.CreateMatchChatParams
import com.quadevik.domain.chat.create.CreateMatchChatUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.interactors.holder.GetMatchUseCase

class GetOrCreateMatchChatUseCase(
    private val matchRestoreUseCase: GetMatchUseCase,
    private val getMatchByIdUseCase: GetMatchByIdUseCase,
    private val createMatchChatUseCase: CreateMatchChatUseCase,
    private val chatsSoftUpdateUseCase: FetchUserChats
) : UseCase2<GetChatByMatchIdParams, Chat>() {

    /**
     * Both lookups run before either result is inspected, so the chat fetch happens even when the
     * match lookup fails; when both fail, the match error is the one returned.
     */
    override suspend fun compute(params: GetChatByMatchIdParams): Either<IFailure, Chat> {
        val matchEither = restoreAndGetMatch(params.matchId)
        val chatsEither = chatsSoftUpdateUseCase(Unit)

        if (matchEither is Either.Error) return matchEither
        val match = (matchEither as Either.Success).success

        if (chatsEither is Either.Error) return chatsEither
        val allChats = (chatsEither as Either.Success).success

        // Primero, buscamos si el chat ya existe
        val existingChat = findExistingChat(match, allChats)
        if (existingChat != null) {
            return Either.Success(existingChat)
        }

        // Si no existe, creamos un nuevo chat de partido
        return createMatchChatUseCase.compute(CreateMatchChatParams(match))
    }

    private suspend fun restoreAndGetMatch(matchId: MatchId): Either<IFailure, IMatch> {
        // The restore result may be an error, a null match, or a match with a different id, and
        // each of these falls back to loading the match by id.
        val restoredMatchEither = matchRestoreUseCase(Unit)
        return if (restoredMatchEither is Either.Error) {
            getMatchById(matchId)
        } else {
            val restoredMatch = (restoredMatchEither as Either.Success).success
            restoredMatch?.takeIf { it.id() == matchId }?.let { Either.Success(it) } ?: getMatchById(matchId)
        }
    }

    private suspend fun getMatchById(matchId: MatchId): Either<IFailure, IMatch> {
        return getMatchByIdUseCase.execute(GetMatchByIdParams(matchId))
    }

    private fun findExistingChat(match: IMatch, allChats: List<Chat>): Chat? {
        // A doubles match needs a group chat of exactly four members that pairs four times with
        // the active players. For example, four players each found once in the chat give 4.
        return if (match.isDouble()) {
            allChats.find { chat ->
                chat.type == ChatType.GROUP && chat.members.size == 4 &&
                        countCommonMembers(match.activePlayers(), chat.members) == 4
            }
        } else {
            // For other matches, a peer-to-peer chat qualifies when its members pair twice with
            // the active players, for example when both singles players are present. The first
            // qualifying chat in list order is returned.
            allChats.find { chat ->
                chat.type == ChatType.PEER_TO_PEER &&
                        countCommonMembers(
                            match.activePlayers(),
                            chat.members
                        ) == 2
            }
        }
    }

    // Counts every pair of chat member and match participant sharing the same id
    private fun countCommonMembers(
        matchParticipants: List<IUser>,
        chatMembers: List<IUser>
    ): Int {
        // When neither list repeats a user, this equals the number of shared users. A user listed
        // twice is counted once per occurrence, and the cost is members times players.
        var count = 0
        for (member in chatMembers) {
            for (player in matchParticipants) {
                if (member.id() == player.id()) count++
            }
        }
        return count
    }
}
