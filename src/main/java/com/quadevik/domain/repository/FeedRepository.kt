/*
 * Declares feed storage: a FeedFilter written by saveFeedFilter and read back by loadFeedFilter,
 * plus a fetch of the AppVersion, each returning an IFailure or the value.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface FeedRepository {
    suspend fun saveFeedFilter(feedFilter: FeedFilter): Either<IFailure, Unit>
    suspend fun fetchAppVersion(): Either<IFailure, AppVersion>
    suspend fun loadFeedFilter(): Either<IFailure, FeedFilter>
}

typealias IFeedRepository = FeedRepository
