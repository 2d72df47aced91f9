/*
 * Declares token-based match operations: reading, joining, leaving, creating, assigning players,
 * rescheduling and submitting results. Every call takes the Token explicitly. All calls except
 * createMatch also take the caller's UserId, while createMatch takes a full IUser instead. Every
 * call except cancelOpenMatch and leaveOpenMatch returns an IMatch on success.
 */
package com.quadevik.domain.matches

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchDate
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface MatchRepository {
    suspend fun getMatch(
        token: Token,
        userId: UserId,
        matchId: MatchId
    ): Either<IFailure, IMatch>
    suspend fun cancelOpenMatch(
        token: Token,
        userId: UserId,
        openMatch: OpenMatch
    ): Either<IFailure, Unit>
    suspend fun joinMatch(
        token: Token,
        userId: UserId,
        matchId: MatchId
    ): Either<IFailure, IMatch>
    suspend fun leaveOpenMatch(
        token: Token,
        userId: UserId,
        openMatch: OpenMatch
    ): Either<IFailure, Unit>
    /**
     * Takes an OpenMatch and returns an IMatch. By contrast, cancelOpenMatch and leaveOpenMatch
     * take the OpenMatch again and return Unit.
     */
    suspend fun createOpenMatch(
        token: Token,
        userId: UserId,
        openMatch: OpenMatch
    ): Either<IFailure, IMatch>
    suspend fun createMatch(
        token: Token,
        user: IUser,
        matchDraft: MatchDraft
    ): Either<IFailure, IMatch>
    /**
     * Selects players through a PlayersFilter, unlike addPlayersToMatch, which takes an explicit
     * user list.
     */
    suspend fun assignPlayersByFilter(
        token: Token,
        userId: UserId,
        match: IMatch,
        filter: PlayersFilter
    ): Either<IFailure, IMatch>
    suspend fun addPlayersToMatch(
        token: Token,
        userId: UserId,
        match: IMatch,
        players: List<IUser>
    ): Either<IFailure, IMatch>
    /**
     * A MatchDate is passed together with separate start and end time strings.
     */
    suspend fun rescheduleMatch(
        token: Token,
        userId: UserId,
        matchId: MatchId,
        matchDate: MatchDate,
        startTime: String?,
        endTime: String?
    ): Either<IFailure, IMatch>
    /**
     * resultList may be null, so a submission can carry only the Boolean result.
     */
    suspend fun submitMatchResult(
        token: Token,
        userId: UserId,
        matchId: MatchId,
        resultList: List<MatchPlayerResult>?,
        result: Boolean
    ): Either<IFailure, IMatch>
}
