/*
 * Puts the signed-in user, and a teammate if one is given, onto a league's waiting list. It loads
 * the auth session first, then hands the session token and the player ids to the league
 * repository.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class AddToLeagueWaitingListUseCase(
    private val leagueRepository: LeagueRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<AddToLeagueWaitingListParams, Unit>() {
    override suspend fun compute(params: AddToLeagueWaitingListParams): Either<IFailure, Unit> {
        val session = when (val result = getAuthSessionUseCase.execute(Unit)) {
            is Either.Success -> result.success
            is Either.Error -> return result
        }
        // listOfNotNull drops a null teammate, so a solo request sends only the user's own id.
        val players = listOfNotNull(session.user.id(), params.teammateId)
        return leagueRepository.addPlayersToLeague(session.token, players, params.leagueId)
    }
}
