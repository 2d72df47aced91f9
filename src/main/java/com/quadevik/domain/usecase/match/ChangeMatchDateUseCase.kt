package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase as MatchScheduledRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

/**
 * Reschedules a match remotely, then drops it from the scheduled and outbox stores. The result is
 * the match returned by the remote call.
 */
class ChangeMatchDateUseCase(
    private val matchRepository : MatchRepository,
    private val matchScheduledRepository : MatchScheduledRepository,
    private val matchOutboxRepository : MatchOutboxRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
): UseCase2<ChangeMatchDateParams, IMatch>() {

    override suspend fun compute(params: ChangeMatchDateParams): Either<IFailure, IMatch> {
        val tokenResult = getTokenUseCase.compute(Unit)
        // Both lookups run before either result is checked, so the user lookup happens even when
        // the token lookup failed.
        val userResult = getUserUseCase.compute(Unit)

        // The first failure of token or user lookup wins; otherwise the match is rescheduled remotely
        val savedMatch: Either<IFailure, IMatch> = when (tokenResult) {
            is Either.Error -> {
                tokenResult
            }
            is Either.Success -> {
                when (userResult) {
                    is Either.Error -> {
                        userResult
                    }
                    is Either.Success -> {
                        val token = tokenResult.value
                        val user = userResult.value
                        matchRepository.rescheduleMatch(
                            token,
                            user.id(),
                            params.match.id(),
                            params.matchDate,
                            params.startTime,
                            params.endTime
                        )
                    }
                }
            }
        }

        // A remote failure returns here, so neither local store is changed.
        val match = when (savedMatch) {
            is Either.Error -> return savedMatch
            is Either.Success -> savedMatch.value
        }

        // Only the outbox result decides the outcome; the scheduled store result is not checked
        matchScheduledRepository.updateMatch(match)
        // The local updates use the match returned by rescheduleMatch, not params.match.
        val resultLocalCache = matchOutboxRepository.updateMatch(match)

        // On success the rescheduled match is returned, the same one that has just replaced the cached
        // copy in both local stores.
        return if (resultLocalCache is Either.Error) {
            return resultLocalCache
        } else {
            savedMatch
        }

    }
}
