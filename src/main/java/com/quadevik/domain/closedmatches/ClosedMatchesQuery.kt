/*
 * Declares a one-shot fetch and an observe operation for closed matches, each taking an
 * AuthSession plus a caller-chosen Params value and returning either a failure or a list.
 */
package com.quadevik.domain.closedmatches

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.result.Either

interface ClosedMatchesQuery<Params> : MatchAdmin {
    suspend fun fetchClosedMatches(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<ClosedMatch>>

    suspend fun observeClosedMatches(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<ClosedMatch>>
}
