/*
 * Gets scheduled matches through observeScheduledMatches, but only after the auth session lookup
 * succeeds. The Success value is passed on along with Unit.
 */
package com.quadevik.domain.schedule.auth

import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase as MatchScheduledRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ScheduledMatchesInteractorAlt(
    private val matchScheduledRepository: MatchScheduledRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase2<Unit, List<ScheduledMatch>>() {

    /**
     * A failed session lookup short-circuits here. Its Error is returned unchanged, and
     * observeScheduledMatches is never invoked in that case.
     */
    override suspend fun compute(params: Unit) =
        when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> result
            is Either.Success -> matchScheduledRepository.observeScheduledMatches(result.success, Unit)
        }
}
