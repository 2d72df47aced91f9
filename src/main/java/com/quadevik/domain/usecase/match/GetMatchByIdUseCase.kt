/*
 * Loads one match for the signed-in user. It fetches an auth token and the current user, stops at
 * the first failure, then asks the match repository for the match by id. The repository's answer
 * is returned unchanged.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

class GetMatchByIdUseCase(
    private val matchRepository: MatchRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
) : UseCase2<GetMatchByIdParams, IMatch>() {
    override suspend fun compute(params: GetMatchByIdParams): Either<IFailure, IMatch> {
        // Both lookups run before either result is checked
        val tokenResult = getTokenUseCase.getToken(Unit)
        val userResult = getUserUseCase.execute(Unit)
        // If both lookups failed, the token's failure is returned and the user's is dropped.
        val token = when (val result = tokenResult) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }
        val user = when (val result = userResult) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }
        // The repository's result, whether success or failure, is returned as is, with no further
        // checks on the match.
        return matchRepository.getMatch(
            token = token,
            userId = user.id(),
            matchId = params.matchId
        )
    }
}
