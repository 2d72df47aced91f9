/*
 * Declares closed-match lookups on a session-aware repository: all matches, or those for one club,
 * user, box or city. Each call needs an AuthSession and returns either a failure or a list.
 */
package com.quadevik.domain.closedmatches

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.leagues.BoxId
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

interface ClosedMatchesRepository : SessionRepository {
    /**
     * pageIndex and pageSize select one page of results; their base and bounds are left to the
     * implementer.
     */
    suspend fun getClosedMatches(
        authSession: AuthSession,
        pageIndex: Int,
        pageSize: Int
    ): Either<IFailure, List<ClosedMatch>>

    suspend fun getClosedMatchesByClub(
        authSession: AuthSession,
        clubId: ClubId,
        pageIndex: Int,
        pageSize: Int
    ): Either<IFailure, List<ClosedMatch>>

    /**
     * The page size is nullable here, unlike the other paged lookups.
     */
    suspend fun getClosedMatchesByUser(
        authSession: AuthSession,
        userId: UserId,
        pageIndex: Int,
        count: Int?
    ): Either<IFailure, List<ClosedMatch>>

    /**
     * Unlike the other lookups, the box query takes no paging arguments.
     */
    suspend fun getClosedMatchesByBox(
        authSession: AuthSession,
        boxId: BoxId,
    ): Either<IFailure, List<ClosedMatch>>

    /**
     * Paged in the same way as getClosedMatches and getClosedMatchesByClub.
     */
    suspend fun getClosedMatchesByCity(
        authSession: AuthSession,
        cityId: CityId,
        pageIndex: Int,
        pageSize: Int
    ): Either<IFailure, List<ClosedMatch>>
}
