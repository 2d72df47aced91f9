/*
 * Fetches the league list once for the current auth session through the repository's fetchLeagues
 * call, returning a single Either result rather than a stream.
 */
package com.quadevik.domain.suggestedclubleagues

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.leagues.ObservableLeagueSummaries
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Gets the suggested leagues, uses leagues query repository.
 */
class GetSuggestedClubLeaguesRetryUseCase(
		private val suggestedClubLeaguesRepository: ObservableLeagueSummaries,
		private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<League>>() {

	override suspend fun compute(params: Unit): Either<IFailure, List<League>> {
		// An auth failure is returned unchanged, so fetchLeagues is never called without a
		// session; on success the session value is passed with 100.
		return when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
			is Either.Error -> result
			is Either.Success -> suggestedClubLeaguesRepository.fetchLeagues(result.value, 100)
		}
	}
}
