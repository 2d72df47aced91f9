/*
 * Creates a match from a draft for the signed-in user, then holds it and clears the stored draft
 * session. The auth session is resolved first, and both the creation and the open-matches query
 * run with its token and user. Only when both succeed is the match held, after which clearSession
 * runs. The created match is returned only if every step succeeded; otherwise the first failure
 * along the chain is returned instead.
 */
package com.quadevik.domain.creatematch

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class CreateMatchUseCase(
    private val matchRepository: MatchRepository,
    private val matchOutboxRepository: ObserveOpenMatchesUseCase,
    private val matchDraftRepository: MatchDraftUseCase,
    private val getAuthSessionUseCase: AuthSessionUseCase,
    private val matchHoldUseCase: HoldMatchUseCase,
) : UseCase2<CreateMatchParams, IMatch>() {

    override suspend fun compute(params: CreateMatchParams): Either<IFailure, IMatch> =
        getAuthSessionUseCase.compute(Unit).flatMap { auth: AuthSession ->
            // The outbox is queried even when creating the match failed
            val createdMatch = createMatch(params, auth.token, auth.user)
            // Its list is never used, yet a failure here makes compute return that failure even
            // though the match was already created in the repository.
            val observedMatches = observeMatches(auth)
            createdMatch
                .flatMap { match: IMatch ->
                    observedMatches
                    .flatMap {
                        // hold returns Unit, so its outcome cannot change the result; the match is
                        // wrapped back into a Success for the next step.
                        hold(match)
                        Either.Success(match)
                    }
                }.flatMap { match: IMatch ->
                    clearSession().flatMap { Either.Success(match) }
                }
        }

    private suspend fun createMatch(
        params: CreateMatchParams,
        bearerToken: Token,
        user: IUser
    ): Either<IFailure, IMatch> =
        matchRepository.createMatch(
            token = bearerToken,
            user = user,
            matchDraft = params.matchDraft
        )

    /**
     * Only success or failure is used by compute.
     */
    private suspend fun observeMatches(
        auth: AuthSession
    ): Either<IFailure, List<IMatch>> =
        matchOutboxRepository.observeOpenMatches(auth, Unit)

    private suspend fun hold(match: IMatch) {
        matchHoldUseCase.hold(match)
    }


    /**
     * Runs only after creation, the open-matches query and hold all succeeded; a failure here
     * replaces the created match in the result.
     */
    private suspend fun clearSession(): Either<IFailure, Any?> =
        matchDraftRepository.clearSession()
}
