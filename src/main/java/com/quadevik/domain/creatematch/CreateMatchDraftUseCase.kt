/*
 * Builds a default-constructed match draft and stores it through saveMatchDraft, returning that
 * call's success or failure as is.
 */
package com.quadevik.domain.creatematch

import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class CreateMatchDraftUseCase(
    private val matchRepository: MatchDraftUseCase,
) : UseCase2<Unit, MatchDraft>() {
    override suspend fun compute(params: Unit): Either<IFailure, MatchDraft> = createMatchDraft(Unit)
    private suspend fun createMatchDraft(
        params: Unit,
    ): Either<IFailure, MatchDraft> = matchRepository.saveMatchDraft(emptyMatchDraft())

    /**
     * Relies entirely on MatchDraft's default constructor values; no field is set here.
     */
    private fun emptyMatchDraft(): MatchDraft = MatchDraft()
}
