/*
 * Has the same shape as the summaries contract: an Int-parameterised league query plus a
 * page-keyed stream emitting either a failure or leagues.
 */
package com.quadevik.domain.leagues

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ObservableLeaguesPage : LeagueQuery<Int> {
    suspend fun watchLeaguesPage(session: AuthSession, page: Int): Flow<Either<IFailure, List<League>>>
}
