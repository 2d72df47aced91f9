/*
 * Loads scheduled matches only after a successful auth session lookup, handing the session value
 * to getScheduledMatches. A lookup error is instead wrapped with flowOf rather than returned bare.
 */
package com.quadevik.domain.schedule.auth

import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase as MatchScheduledRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ScheduledMatchesFlowInteractor(
    private val matchScheduledRepository: MatchScheduledRepository,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<ScheduledMatch>>() {

    /**
     * The return type is inferred from the when expression, so both branches must fit what perform
     * declares in UseCase. The repository is never reached when the session lookup fails.
     */
    override suspend fun perform(params: Unit) =
        when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            // A failed session lookup is emitted as a single-value flow
            is Either.Error -> flowOf(result)
            is Either.Success -> matchScheduledRepository.getScheduledMatches(result.success)
        }
}
