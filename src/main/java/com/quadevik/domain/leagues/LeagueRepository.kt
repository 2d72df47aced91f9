/*
 * Declares suspending league operations that take a Token on every call rather than an
 * AuthSession, each returning either a failure or a result. Reads cover leagues, players, teams,
 * cycles, rules and membership. Writes cover leaving, adding players, editing info, setting cycles
 * and payments.
 */
package com.quadevik.domain.leagues

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.leagues.Cycle
import com.quadevik.domain.entities.leagues.CycleId
import com.quadevik.domain.entities.leagues.CyclePaymentStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface LeagueRepository {
    suspend fun getLeague(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, League>
    suspend fun leaveLeague(token: Token, userId: UserId, leagueId: LeagueId): Either<IFailure, Unit>
    /**
     * Takes a list of user ids and no separate caller id, so the token is the only identity passed
     * besides the users being added.
     */
    suspend fun addPlayersToLeague(
        token: Token,
        userIds: List<UserId>,
        leagueId: LeagueId
    ): Either<IFailure, Unit>
    suspend fun getLeaguePlayers(
        token: Token,
        userId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, List<Player>>
    suspend fun getLeagueTeams(
        token: Token,
        userId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, List<Team>>
    /**
     * Takes no LeagueId or UserId, so which league is updated cannot come from the arguments.
     */
    suspend fun updateLeagueInfo(
        token: Token,
        name: String,
        description: String
    ): Either<IFailure, Unit>
    suspend fun getUserLeagues(token: Token, userId: UserId): Either<IFailure, List<League>>
    /**
     * The single-user variant; createPaymentCheckout takes a second user id besides the caller's.
     */
    suspend fun startPayment(
        token: Token,
        userId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, PaymentCheckoutUrl?>
    /**
     * The URL is nullable on the success side, as in startPayment. Callers must therefore handle a
     * success that carries no checkout URL.
     */
    suspend fun createPaymentCheckout(
        token: Token,
        userId: UserId,
        partnerId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, PaymentCheckoutUrl?>
    suspend fun getCyclePaymentStatus(
        token: Token,
        cycleId: CycleId
    ): Either<IFailure, CyclePaymentStatus>
    suspend fun getCycle(token: Token, userId: UserId, cycleId: CycleId): Either<IFailure, Cycle>
    suspend fun getLeagueRules(token: Token, leagueId: LeagueId): Either<IFailure, List<LeagueRule>>
    suspend fun isLeagueMember(
        token: Token,
        userId: UserId,
        leagueId: LeagueId
    ): Either<IFailure, Boolean>
    /**
     * Takes the league id as a plain Int rather than the LeagueId used elsewhere, together with an
     * opponent count.
     */
    suspend fun setLeagueCycle(
        token: Token,
        leagueId: Int,
        opponentCount: Int
    ): Either<IFailure, Unit>
}
