/*
 * Fetches closed matches for one box: it gets the auth session, then passes that session with the
 * box id to the closed-matches repository.
 */
package com.quadevik.domain.closedmatches2

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase

class FetchBoxClosedMatches(
        private val matchesFeedRepository: ClosedMatchesRepository,
        private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<BoxClosedMatchesParams, List<ClosedMatch>>() {

    /**
     * No page index or count is involved, unlike the city and club variants; the repository's
     * result is returned unchanged.
     */
    override suspend fun compute(params: BoxClosedMatchesParams): Either<IFailure, List<ClosedMatch>> =
            getAuthSessionUseCase.getAuthSession(Unit)
                    .flatMap { matchesFeedRepository.getClosedMatchesByBox(it, params.boxId) }
}
