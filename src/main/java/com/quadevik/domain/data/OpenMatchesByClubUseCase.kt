/*
 * Specialises the open-match query to a ClubId parameter and adds getOpenMatchesByClub, which
 * returns a Flow of failures or match lists for one club.
 */
package com.quadevik.domain.data

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface OpenMatchesByClubUseCase : ParamOpenMatchesQuery<ClubId> {
    suspend fun getOpenMatchesByClub(
        authSession: AuthSession,
        clubId: ClubId
    ): Flow<Either<IFailure, List<OpenMatch>>>
}
