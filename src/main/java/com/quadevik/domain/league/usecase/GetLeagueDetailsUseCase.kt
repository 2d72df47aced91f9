/*
 * Withdraws the current user from a league, then reloads that league and returns it flagged as
 * withdrawn. The token and user feed leagueRepository.leaveLeague, and each step's first Error is
 * returned unchanged, skipping all later steps.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetLeagueDetailsUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
    private val getLeagueByIdUseCase: JoinLeagueUseCase
) : UseCase2<WithdrawFromLeagueParams, League>() {
    override suspend fun compute(params: WithdrawFromLeagueParams): Either<IFailure, League> {
        // Both lookups run before either result is checked, so the user lookup happens even when
        // the token lookup fails; a token error takes precedence over a user error.
        val tokenResult = getTokenUseCase.compute(Unit)
        val userResult = getUserUseCase.compute(Unit)

        if (tokenResult is Either.Error) return tokenResult
        if (userResult is Either.Error) return userResult

        val token = (tokenResult as Either.Success).success
        val user = (userResult as Either.Success).success

        val leaveResult = leagueRepository.leaveLeague(token, user.id(), params.leagueId)

        // A failed withdrawal stops here, so the league is not reloaded.
        if (leaveResult is Either.Error) return leaveResult

        val joinResult = getLeagueByIdUseCase.compute(
            GetLeagueByIdParams(params.leagueId)
        )

        if (joinResult is Either.Error) return joinResult

        val joinSuccess = (joinResult as Either.Success).success

        // The freshly loaded league is returned with its withdrawn flag set
        return Either.Success(joinSuccess.copy(isWithdrawn = true))
    }
}
