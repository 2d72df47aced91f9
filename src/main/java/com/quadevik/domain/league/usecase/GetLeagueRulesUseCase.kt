/*
 * Fetches a league's rules by obtaining an auth token first, then passing it with the league id to
 * the repository, whose result is returned unchanged.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetLeagueRulesUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<GetLeagueInfoUseCaseParams, List<LeagueRule>>() {

    override suspend fun compute(params: GetLeagueInfoUseCaseParams): Either<IFailure, List<LeagueRule>> {
        // A token failure is returned as-is, so the repository is never called without a token.
        val token = when(val tokenResult = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> return tokenResult
            is Either.Success -> tokenResult.success
        }

        return leagueRepository.getLeagueRules(token, params.leagueId)
    }
}
