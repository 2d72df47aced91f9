/*
 * Answers whether a given user belongs to a given league by obtaining an auth token first and then
 * asking the repository.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class IsJoinedLeagueUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase
) : UseCase2<IsJoinedLeagueParams, Boolean>() {

    override suspend fun compute(params: IsJoinedLeagueParams): Either<IFailure, Boolean> {
        // On token failure the error is returned and no membership lookup happens.
        val token = when(val tokenResult = getTokenUseCase.getToken(Unit)) {
            is Either.Error -> return tokenResult
            is Either.Success -> tokenResult.success
        }

        // Arguments go in the order token, user id, league id.
        return leagueRepository.isLeagueMember(token, params.userId, params.leagueId)
    }
}
