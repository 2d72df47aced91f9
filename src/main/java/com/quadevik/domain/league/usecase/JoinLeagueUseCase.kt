/*
 * Loads a league for the current user, refreshes its most relevant cycle, membership flag and
 * payment status from the repository, then sorts its standings. compute gets the token and user,
 * fetches the league, passes it to joinCycle, then to the sorting use case. joinCycle in turn
 * calls updateCycleMemberCount and updatePaymentStatus. Any Either.Error stops the chain and is
 * returned as is. The order matters, because updatePaymentStatus reads the isJoined flag that
 * joinCycle sets.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.leagues.Cycle
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.player.getOngoingCycle
import com.quadevik.domain.player.getPreviousCycle
import com.quadevik.domain.player.isPaid
import com.quadevik.domain.player.isPlanned
import com.quadevik.domain.player.replaceMatching
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class JoinLeagueUseCase(private val leagueRepository: LeagueRepository,
                        private val getTokenUseCase: GetTokenUseCase,
                        private val getUserUseCase: GetCurrentUserUseCase,
                        private val boxSortingUseCase: SortLeagueStandingsUseCase
) : UseCase2<GetLeagueByIdParams, League>() {


    override suspend fun compute(params: GetLeagueByIdParams): Either<IFailure, League> {

        // 1. Get auth and user
        val token = getTokenUseCase.getToken(Unit)
        // Both are fetched before either is checked, so if both fail, the token's error is the one
        // returned.
        val player = getUserUseCase.execute(Unit)

        if (token is Either.Error) { return Either.Error(token.error) }
        if (player is Either.Error) { return Either.Error(player.error) }

        // These casts cannot fail, since the early returns above leave only Success.
        token as Either.Success
        player as Either.Success

        // 2. Get league
        val league = leagueRepository.getLeague(token.success, player.success.id(), params.leagueId)
        if (league is Either.Error) {
            return league
        }
        league as Either.Success

        // 3. Join league cycle
        val joinLeague = joinCycle(token.success, player.success.id(), league.success)
        if (joinLeague is Either.Error) {
            return joinLeague
        }
        joinLeague as Either.Success

        // 4. Sort league
        return boxSortingUseCase.execute(joinLeague.success)
    }

    /**
     * Uses the ongoing cycle, or the previous one if there is none. With neither, the league is
     * returned untouched, skipping the membership and payment updates.
     */
    private suspend fun joinCycle(token: Token, playerId: UserId, input: League): Either<IFailure, League> {

        // 1. Get most relevant cycle
        val cycle = input.getOngoingCycle() ?: input.getPreviousCycle() ?: return Either.Success(input)

        // 2. Update cycle player/team count
        var ongoingCycle = leagueRepository.getCycle(token, playerId, cycle.id)
        // A failed getCycle is not retried. Its error flows into updatedLeague below and becomes
        // the method's result.
        if (ongoingCycle is Either.Success) {
            ongoingCycle = updateCycleMemberCount(token, playerId, input, ongoingCycle.success)
        }

        // 3. Replace ongoing cycle
        var updatedLeague: Either<IFailure, League> = when (ongoingCycle) {
            is Either.Error -> Either.Error(ongoingCycle.error)
            is Either.Success -> {
                val updatedCycle = ongoingCycle.success
                // Swaps the refreshed cycle into the league's list by matching id; the other
                // cycles are kept.
                val cycles = input.cycles.replaceMatching(updatedCycle) { c -> c.id == updatedCycle.id }
                Either.Success(input.copy(cycles = cycles))
            }
        }

        // 4. Copy membership
        val league = leagueRepository.isLeagueMember(token, playerId, input.id)
        // isLeagueMember is still requested when the cycle step failed, but its result is then
        // ignored and the cycle error is kept.
        if (updatedLeague is Either.Success) {
            val newLeague = updatedLeague.success
            updatedLeague = when (league) {
                is Either.Error -> Either.Error(league.error)
                is Either.Success -> Either.Success(newLeague.copy(isJoined = league.success))
            }
        }

        if (updatedLeague is Either.Error) {
            return updatedLeague
        }
        updatedLeague as Either.Success

        // 5. Copy payment status
        return updatePaymentStatus(token, updatedLeague.success)
    }

    /**
     * Only a planned cycle gets its participant data replaced; any other cycle is returned exactly
     * as fetched.
     */
    private suspend fun updateCycleMemberCount(token: Token, playerId: UserId, input: League, cycle: Cycle): Either<IFailure, Cycle> {

        if (!cycle.isPlanned()) {
            return Either.Success(cycle)
        }

        // Team leagues count teams and singles leagues count players. For example, 6 teams
        // returned gives participantsCount = 6, with those teams as joinedParticipants.
        return if (input.leagueType != LeagueType.SINGLES) {
            leagueRepository.getLeagueTeams(token, playerId, input.id).either({
                // These returns inside the lambdas exit updateCycleMemberCount directly.
                return Either.Success(cycle.copy(participantsCount = it.count(), joinedParticipants = it))
            }, {
                return Either.Error(it)
            })
        } else {
            leagueRepository.getLeaguePlayers(token, playerId, input.id).either({
                return Either.Success(cycle.copy(participantsCount = it.count(), joinedParticipants = it))
            }, {
                return Either.Error(it)
            })
        }
    }

    private suspend fun updatePaymentStatus(token: Token, input: League): Either<IFailure, League> {

        // With no previous cycle there is no payment status to copy.
        val previousCycle = input.getPreviousCycle() ?: return Either.Success(input)

        // Payment status is fetched only when the user has not joined, the league is paid and the
        // previous cycle is planned. In every other case the league passes through unchanged.
        if (!input.isJoined && input.isPaid() && previousCycle.isPlanned()) {
            leagueRepository.getCyclePaymentStatus(token, previousCycle.id).either({
                // update previous cycle payment status
                val cycle = previousCycle.copy(paymentStatus = it)
                val cycles = input.cycles.replaceMatching(cycle) { c -> c.id == cycle.id }
                return Either.Success(input.copy(cycles = cycles))
            }, {
                return Either.Error(it)
            })
        }

        return Either.Success(input)
    }
}
