/*
 * Lists a given user's closed matches one page at a time. It gets the auth session, returns that
 * failure if there is one, and otherwise asks the closed-matches repository for the page. The user
 * whose matches are listed comes from params, not from the session.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase

class GetUserRecentMatchesUseCase(
    private val matchesFeedRepository: ClosedMatchesRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<GetUserRecentMatchesParams, List<ClosedMatch>>() {

    override suspend fun compute(
        params: GetUserRecentMatchesParams,
    ): Either<IFailure, List<ClosedMatch>> {
        val authSession = when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return result
            is Either.Success -> result.success
        }
        // Page index and count pass through unchecked, and the repository's result is returned
        // unchanged.
        return matchesFeedRepository.getClosedMatchesByUser(
            authSession = authSession,
            userId = params.userId,
            pageIndex = params.pageIndex,
            count = params.count,
        )
    }
}
