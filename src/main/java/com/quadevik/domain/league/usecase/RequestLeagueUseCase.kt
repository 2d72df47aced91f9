/*
 * Sends a request for a new league. It fetches the auth token, then calls the repository's league
 * info update with fixed text.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.datetime.DateUtils2

class RequestLeagueUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase,
) : UseCase2<Unit, Unit>() {
    override suspend fun compute(params: Unit): Either<IFailure, Unit> {
        val token = when (val tokenResult = getTokenUseCase.execute(Unit)) {
            is Either.Success -> tokenResult.success
            is Either.Error -> return tokenResult
        }

        // The name field holds the current UTC time and the description is a constant message, so
        // the timestamp is the only part of the request content that varies between calls.
        return leagueRepository.updateLeagueInfo(
            token = token,
            name = DateUtils2.currentUtcTime(),
            description = "I want a Courtline league for my tennis club or city!",
        )
    }
}
