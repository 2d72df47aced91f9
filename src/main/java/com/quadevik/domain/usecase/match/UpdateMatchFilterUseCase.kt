package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase

class UpdateMatchFilterUseCase(
    private val matchRepository: MatchRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
    private val matchOutboxRepository: MatchOutboxRepository,
    private val matchHoldUseCase: HoldMatchUseCase
) : UseCase2<UpdateMatchFilterParams, IMatch>() {

    override suspend fun compute(params: UpdateMatchFilterParams): Either<IFailure, IMatch> {
        // User and token both come from this one session; a session failure is returned without
        // any repository call.
        val authSessionResult: Either<IFailure, AuthSession> =
            getAuthSessionUseCase.getAuthSession(Unit)

        val result = when(authSessionResult) {
            is Either.Error -> authSessionResult
            is Either.Success -> {
                val session = authSessionResult.success
                val user = session.user
                val token = session.token
                val match = params.match
                val filter = params.filter

                // On success this yields the updated match, which becomes the use case's result.
                matchRepository.assignPlayersByFilter(
                    token = token,
                    userId = user.id(),
                    match = match,
                    filter = filter
                )
            }
        }

        return when(result) {
            is Either.Error -> result
            is Either.Success -> {
                // The hold is placed before the outbox update, and only the update's outcome
                // can turn this success into an error.
                val updatedMatch = result.success
                // The hold is placed on the match passed in, the outbox entry is replaced by the updated one
                matchHoldUseCase.hold(params.match)
                // An update failure is returned even though players were already assigned and the
                // hold placed.
                matchOutboxRepository.updateMatch(updatedMatch).run {
                    when(this) {
                        is Either.Error -> this
                        is Either.Success -> result
                    }
                }

            }
        }
    }
}
