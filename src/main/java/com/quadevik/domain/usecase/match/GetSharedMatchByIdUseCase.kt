/*
 * Loads a match by id and, when that match is open and the current user is not an active
 * participant, joins the user to it. The token and user are fetched as in the plain lookup, with
 * the token's failure winning if both fail. A failed fetch is returned before any join is tried,
 * so a join never happens on a missing match.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchStatus
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isCurrentUserActiveParticipant
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

class GetSharedMatchByIdUseCase(
    private val matchRepository: MatchRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
) : UseCase2<GetSharedMatchByIdParams, IMatch>() {
    override suspend fun compute(params: GetSharedMatchByIdParams): Either<IFailure, IMatch> {
        // Both lookups run before either result is checked
        val tokenResult = getTokenUseCase.getToken(Unit)
        val userResult = getUserUseCase.execute(Unit)
        val token = when (val result = tokenResult) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }
        val user = when (val result = userResult) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }
        val findResult = matchRepository.getMatch(
            token = token,
            userId = user.id(),
            matchId = params.matchId,
        )
        val match = when (findResult) {
            is Either.Error -> return findResult
            is Either.Success -> findResult.success
        }
        // Both conditions must hold. An open match the user already takes part in, or a match with
        // any other status, is returned as fetched, with no join.
        if (match.meta().status == MatchStatus.OPEN && !match.isCurrentUserActiveParticipant()) {
            // The join's result replaces the fetched match, so the caller gets whatever joinMatch
            // returns, including its failure.
            return matchRepository.joinMatch(
                token = token,
                userId = user.id(),
                matchId = params.matchId,
            )
        }
        return Either.Success(match)
    }
}
