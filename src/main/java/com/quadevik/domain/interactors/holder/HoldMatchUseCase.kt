/*
 * Forwards a match to AdminOperations.cancelMatch as a UseCase2, and offers hold as a second entry
 * point to the same work.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class HoldMatchUseCase(private val holderRepository: AdminOperations) : UseCase2<IMatch, Unit>() {
    /**
     * Calls compute directly, so it returns exactly what cancelMatch returns.
     */
    suspend fun hold(match: IMatch) = compute(match)

    override suspend fun compute(params: IMatch): Either<IFailure, Unit> {
        return holderRepository.cancelMatch(params)
    }
}
