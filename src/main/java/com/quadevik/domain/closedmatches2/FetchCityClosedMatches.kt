/*
 * Fetches one page of closed matches for the city set in the signed-in user's profile. It gets the
 * auth session, then sends the session, the city id and the page index and count from the params
 * to the repository.
 */
package com.quadevik.domain.closedmatches2

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.FeedFailure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.auth.AuthSessionUseCase

class FetchCityClosedMatches(
	private val matchesFeedRepository: ClosedMatchesRepository,
	private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<GetCityClosedMatchesParams, List<ClosedMatch>>() {

	override suspend fun compute(params: GetCityClosedMatchesParams): Either<IFailure, List<ClosedMatch>> =
		getAuthSessionUseCase.getAuthSession(Unit)
			.flatMap { session ->
				val city = session.user.profile().city
				// With no city in the profile, the result is FeedFailure.ClubUnspecified and the
				// repository is never called.
				if (city == null) {
					Either.Error(FeedFailure.ClubUnspecified)
				} else {
					matchesFeedRepository.getClosedMatchesByCity(session, city.id, params.pageIndex, params.count)
				}
			}
}
