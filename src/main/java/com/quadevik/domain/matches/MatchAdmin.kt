/*
 * Declares session-bound match update and removal. Each takes the whole IMatch and returns either
 * a failure or Unit.
 */
package com.quadevik.domain.matches

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

interface MatchAdmin : SessionRepository {
    suspend fun updateMatch(match: IMatch): Either<IFailure, Unit>
    suspend fun removeMatch(match: IMatch): Either<IFailure, Unit>
}
