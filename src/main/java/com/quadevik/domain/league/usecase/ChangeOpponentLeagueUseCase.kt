/*
 * Sets how many opponents a league cycle uses. It fetches the auth token first, then passes the
 * token with the league id and count to the league repository's cycle update.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ChangeOpponentLeagueUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<ChangeOpponentLeagueParams, Unit>() {
    override suspend fun compute(params: ChangeOpponentLeagueParams): Either<IFailure, Unit> {
        // A token failure is returned as is, so the repository is never called without a token.
        val token = when (val tokenResult = getTokenUseCase.execute(Unit)) {
            is Either.Success -> tokenResult.success
            is Either.Error -> return tokenResult
        }
        // The params' leagueId and count are forwarded unchanged.
        return leagueRepository.setLeagueCycle(
            token = token,
            leagueId = params.leagueId,
            opponentCount = params.count
        )
    }
}
