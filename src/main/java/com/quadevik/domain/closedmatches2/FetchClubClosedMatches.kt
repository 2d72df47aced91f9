/*
 * Fetches one page of closed matches for the club set in the signed-in user's profile. It gets the
 * auth session, then sends the session, the club id and the page index and count from the params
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

class FetchClubClosedMatches(
	private val matchesFeedRepository: ClosedMatchesRepository,
	private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<GetClubClosedMatchesParams, List<ClosedMatch>>() {

	override suspend fun compute(params: GetClubClosedMatchesParams): Either<IFailure, List<ClosedMatch>> =
		getAuthSessionUseCase.getAuthSession(Unit)
			.flatMap { session ->
				val club = session.user.profile().club
				// With no club in the profile, the result is FeedFailure.ClubUnspecified and the
				// repository is never called.
				if (club == null) {
					Either.Error(FeedFailure.ClubUnspecified)
				} else {
					matchesFeedRepository.getClosedMatchesByClub(session, club.id, params.pageIndex, params.count)
				}
			}
}
