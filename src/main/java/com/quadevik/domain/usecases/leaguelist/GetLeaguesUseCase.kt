/*
 * Loads the current user's leagues: compute gets the token and user, then passes the token and the
 * user's id to leagueRepository.getUserLeagues.
 */
package com.quadevik.domain.usecases.leaguelist

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetLeaguesUseCase(
    private val leagueRepository: LeagueRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<Unit, List<League>>() {

    override suspend fun compute(params: Unit): Either<IFailure, List<League>> {
        // 1. Obtener token
        val tokenResult = getTokenUseCase.compute(Unit)

        // 2. Obtener usuario actual
        val userResult = getUserUseCase.compute(Unit)

        // Both lookups have already run; a token error is returned ahead of a user error, and
        // either one skips the repository call.
        if (tokenResult is Either.Error) return tokenResult
        if (userResult is Either.Error) return (userResult)

        // 3. Pasar los datos obtenidos al repositorio
        val token = (tokenResult as Either.Success).success
        val user = (userResult as Either.Success).success

        // The repository's result, success or error, is returned as is.
        return leagueRepository.getUserLeagues(token, user.id())
    }
}
