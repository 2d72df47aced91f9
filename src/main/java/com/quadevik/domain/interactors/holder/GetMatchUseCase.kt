/*
 * Exposes AdminOperations.getCurrentMatch as a UseCase2 that takes no input and may yield a null
 * match.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetMatchUseCase(private val holderRepository: AdminOperations) : UseCase2<Unit, IMatch?>() {

    /**
     * The Either from the repository is returned as is.
     */
    override suspend fun compute(params: Unit): Either<IFailure, IMatch?> =
        holderRepository.getCurrentMatch()


}
