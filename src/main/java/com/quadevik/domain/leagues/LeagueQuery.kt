/*
 * Declares a league read contract that is generic over its parameter type. Both calls take an
 * AuthSession, suspend, and return either a failure or a list of leagues.
 */
package com.quadevik.domain.leagues

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

interface LeagueQuery<Params> : SessionRepository {
    suspend fun fetchLeagues(session: AuthSession, params: Params): Either<IFailure, List<League>>
    suspend fun searchLeagues(session: AuthSession, params: Params): Either<IFailure, List<League>>
}
