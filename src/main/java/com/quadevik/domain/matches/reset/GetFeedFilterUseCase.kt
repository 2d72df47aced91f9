/*
 * Loads the saved FeedFilter from FeedRepository with no input and returns the repository's Either
 * as is, so any failure reaches the caller unchanged.
 */
package com.quadevik.domain.matches.reset

import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.FeedRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetFeedFilterUseCase(private val generalRepository: FeedRepository) :
    UseCase2<Unit, FeedFilter>() {

    override suspend fun compute(params: Unit): Either<IFailure, FeedFilter> =
        generalRepository.loadFeedFilter()

}
