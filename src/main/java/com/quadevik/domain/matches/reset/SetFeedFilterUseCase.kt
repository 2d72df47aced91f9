/*
 * Stores the given FeedFilter through FeedRepository, the write side of GetFeedFilterUseCase, and
 * returns the repository's Either unchanged, with Unit on success.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.FeedRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class SetFeedFilterUseCase(
    private val generalRepository: FeedRepository
) : UseCase2<FeedFilter, Unit>() {

    override suspend fun compute(params: FeedFilter): Either<IFailure, Unit> {
        return generalRepository.saveFeedFilter(params)
    }

}
