package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase

class CreateMatch(
        private val matchRepository: MatchRepository,
        private val getAuthSessionUseCase: AuthSessionUseCase,
        private val matchOutboxRepository: MatchAdmin,
        private val matchHoldUseCase: HoldMatchUseCase
) : UseCase2<UpdateMatchInvitesParams, IMatch>() {

    /**
     * The session is fetched first so the add call can carry its token and user id. If the session
     * lookup fails, flatMap skips the repository call.
     */
    override suspend fun compute(params: UpdateMatchInvitesParams): Either<IFailure, IMatch> {
        return getAuthSessionUseCase.getAuthSession(Unit)
                .flatMap { session ->
                    return@flatMap matchRepository.addPlayersToMatch(
                            token = session.token,
                            userId = session.user.id(),
                            match = params.match,
                            players = params.invites)
                } then {
                    // The updated match is returned unless updating it in the outbox fails
                    matchHoldUseCase.hold(params.match)
                    // hold gets the match as passed in, while updateMatch gets the match returned
                    // by the add call.
                    matchOutboxRepository.updateMatch(it)
                }
    }
}
