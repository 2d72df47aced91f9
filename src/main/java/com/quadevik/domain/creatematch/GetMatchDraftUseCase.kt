/*
 * Saves the draft from UpdateMatchDraftParams through MatchDraftUseCase and returns its Either
 * result.
 */
package com.quadevik.domain.creatematch

import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

class GetMatchDraftUseCase(private val matchRepository: MatchDraftUseCase) :
    UseCase2<UpdateMatchDraftParams, MatchDraft>() {

    /**
     * Failures are passed through untouched; nothing is checked or mapped before or after
     * saveMatchDraft.
     */
    override suspend fun compute(
        params: UpdateMatchDraftParams
    ): Either<IFailure, MatchDraft> =
        matchRepository.saveMatchDraft(params.matchDraft)
}
