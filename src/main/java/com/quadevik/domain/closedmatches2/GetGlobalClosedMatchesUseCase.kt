/*
 * Fetches one page of closed matches: the current auth session is resolved first, then passed with
 * the page index and count to the repository. A failed session lookup short-circuits the flatMap,
 * so the repository is only called with a valid session.
 */
package com.quadevik.domain.closedmatches2

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetGlobalClosedMatchesUseCase(
    private val matchesFeedRepository: ClosedMatchesRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase,
) : UseCase2<GetGlobalClosedMatchesParams, List<ClosedMatch>>() {

    override suspend fun compute(
        params: GetGlobalClosedMatchesParams
    ): Either<IFailure, List<ClosedMatch>> = fetchClosedMatches(params)

    /**
     * The repository's Either, success or failure, becomes the result unchanged; no paging checks
     * or list filtering happen here.
     */
    private suspend fun fetchClosedMatches(
        params: GetGlobalClosedMatchesParams
    ): Either<IFailure, List<ClosedMatch>> =
        getAuthSessionUseCase.compute(Unit).flatMap { authSession ->
            matchesFeedRepository.getClosedMatches(
                authSession,
                params.pageIndex,
                params.count
            )
        }
}
