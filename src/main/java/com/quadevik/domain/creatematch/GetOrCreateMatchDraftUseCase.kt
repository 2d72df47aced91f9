/*
 * Returns the stored match draft, or creates and saves a new empty one when reading the stored
 * draft gives any non-success result. The read result from getMatchDraft goes to
 * handleMatchDraftResponse, which calls CreateMatchDraftUseCase on failure. A failure from that
 * creation is returned as is, and the original read failure is dropped.
 */
package com.quadevik.domain.creatematch

import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetOrCreateMatchDraftUseCase(
    private val matchRepository: MatchDraftUseCase,
    private val createMatchDraftUseCase: CreateMatchDraftUseCase,
) : UseCase2<Unit, MatchDraft>() {
    override suspend fun compute(params: Unit): Either<IFailure, MatchDraft> = getOrCreateMatchDraft(Unit)

    private suspend fun getOrCreateMatchDraft(
        params: Unit,
    ): Either<IFailure, MatchDraft> =
        handleMatchDraftResponse(matchRepository.getMatchDraft())

    // A stored draft is returned as is; if loading it fails, a new one is created
    private suspend fun handleMatchDraftResponse(
        response: Either<IFailure, MatchDraft>
    ): Either<IFailure, MatchDraft> =
        when (response) {
            is Either.Success -> response
            else -> createMatchDraftUseCase.compute(Unit)
        }
}
