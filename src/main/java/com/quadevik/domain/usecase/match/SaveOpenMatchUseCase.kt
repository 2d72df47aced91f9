package com.quadevik.domain.usecase.match

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

/**
 * Cancels an open match remotely for the current user, then removes it from the outbox. Succeeds with
 * Unit only if both steps succeed.
 */
class SaveOpenMatchUseCase(
    private val matchRepository: MatchRepository,
    private val matchOutboxRepository: MatchOutboxRepository,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase,
): UseCase2<CancelMatchParams, Unit>() {

    override suspend fun compute(params: CancelMatchParams): Either<IFailure, Unit> {

        val tokenResult = getTokenUseCase.compute(Unit)
        // Both lookups run before either result is checked, so the user lookup happens even when
        // the token lookup has failed.
        val userResult = getUserUseCase.compute(Unit)

        // The first failure of token or user lookup wins; otherwise the match is cancelled remotely
        val savedMatch: Either<IFailure, Unit> = when (tokenResult) {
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
                        matchRepository.cancelOpenMatch(
                            token,
                            user.id(),
                            params.match
                        )
                    }
                }
            }
        }

        // A remote failure returns here, before the outbox is touched.
        if (savedMatch is Either.Error) {
            return savedMatch
        }

        // This runs only after the remote cancel succeeded. An outbox failure is still returned,
        // although the cancel has already taken effect.
        val resultLocalCache = matchOutboxRepository.removeMatch(params.match)
        return if (resultLocalCache is Either.Error) {
            return resultLocalCache
        } else {
            savedMatch
        }
    }
}
