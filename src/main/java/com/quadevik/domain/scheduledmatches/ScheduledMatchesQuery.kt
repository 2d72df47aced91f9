/*
 * Generic scheduled-match contract that mirrors the open-match and closed-match queries: a
 * one-shot fetch and an observe call, each taking the session and a caller-chosen Params value and
 * returning either a failure or a list.
 */
package com.quadevik.domain.scheduledmatches

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.result.Either

interface ScheduledMatchesQuery<Params> : MatchAdmin {
    suspend fun fetchScheduledMatches(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<ScheduledMatch>>

    suspend fun observeScheduledMatches(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<ScheduledMatch>>
}
