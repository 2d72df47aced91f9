/*
 * Generic open-match contract with a one-shot fetch and an observe call, each taking the session
 * and a Params value; the sub-interfaces here use Unit, CityId or ClubId.
 */
package com.quadevik.domain.data

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.result.Either

interface ParamOpenMatchesQuery<Params> : MatchAdmin {
    suspend fun fetchOpenMatches(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<OpenMatch>>

    suspend fun observeOpenMatches(
        authSession: AuthSession,
        params: Params
    ): Either<IFailure, List<OpenMatch>>
}
