/*
 * Turns the current auth session into a stream of league lists. The session is looked up once per
 * perform call, and on success the repository's watched flow is returned directly, so every later
 * emission comes from the repository rather than from this class.
 */
package com.quadevik.domain.suggestedclubleagues

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.leagues.ObservableLeagueSummaries
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Gets the suggested club leagues, uses watched query repository.
 */
class GetSuggestedClubLeaguesFlowUseCase(
  private val suggestedClubLeaguesRepository: ObservableLeagueSummaries,
  private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<League>>() {
	override suspend fun perform(params: Unit): Flow<Either<IFailure, List<League>>> {
		// The session is read only when perform is called, so a returned flow keeps using that one
		// session value.
		return when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
			// A missing session is emitted as a single failure value
			is Either.Error -> flowOf(result)
			is Either.Success -> suggestedClubLeaguesRepository.watchLeagueSummaries(result.value, 100)
		}
	}
}
