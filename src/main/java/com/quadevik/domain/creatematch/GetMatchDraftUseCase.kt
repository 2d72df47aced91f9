package com.quadevik.domain.creatematch

import com.quadevik.domain.base.SafeUseCase
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

/**
 * Returns the repository's result as is. No failure is mapped or added in this class.
 */
class GetMatchDraftUseCase(private val matchRepository: MatchDraftUseCase) :
    SafeUseCase<UpdateMatchDraftParams, MatchDraft>() {

    override suspend fun operation(
        params: UpdateMatchDraftParams
    ): Either<IFailure, MatchDraft> =
        matchRepository.saveMatchDraft(params.matchDraft)
}
