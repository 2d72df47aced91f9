/*
 * Fetches scheduled matches for the current auth session. The session lookup runs first, and its
 * Success value goes to fetchScheduledMatches with Unit as the second argument.
 */
package com.quadevik.domain.schedule.auth

import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase as MatchScheduledRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ScheduledMatchesInteractor(
    private val matchScheduledRepository: MatchScheduledRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<ScheduledMatch>>() {

    /**
     * An Error from the session lookup is returned as it is, so the repository is skipped and the
     * caller sees that session failure directly.
     */
    override suspend fun compute(params: Unit) =
        when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> result
            is Either.Success -> matchScheduledRepository.fetchScheduledMatches(result.success, Unit)
        }
}
