/*
 * Declares admin actions that take no token or session argument, so the current match, team, chat,
 * user and league box must be resolved by the implementation. The match, team and chat getters may
 * succeed with null. getCurrentUser and getLeagueBox return non-null values on success.
 */
package com.quadevik.domain.management

import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

interface AdminOperations : SessionRepository {
    suspend fun getCurrentMatch(): Either<IFailure, IMatch?>
    suspend fun assignBox(league: League, box: Box): Either<IFailure, Unit>
    suspend fun getLeagueBox(): Either<IFailure, Pair<League, Box>>
    suspend fun cancelMatch(match: IMatch): Either<IFailure, Unit>
    suspend fun getTeam(): Either<IFailure, Team?>
    suspend fun deleteTeam(team: Team): Either<IFailure, Unit>
    suspend fun deleteChat(chat: Chat): Either<IFailure, Unit>
    suspend fun getChat(): Either<IFailure, Chat?>
    suspend fun getCurrentUser(): Either<IFailure, IUser>
    suspend fun removeMatchUser(user: IUser): Either<IFailure, Unit>
}
