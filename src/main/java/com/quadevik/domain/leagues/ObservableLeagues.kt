/*
 * Extends the Unit-parameterised league query with a session-only stream whose emissions are
 * either a failure or leagues.
 */
package com.quadevik.domain.leagues

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ObservableLeagues : LeagueQuery<Unit> {
    suspend fun watchLeagues(session: AuthSession): Flow<Either<IFailure, List<League>>>
}
