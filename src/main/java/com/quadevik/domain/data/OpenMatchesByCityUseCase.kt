/*
 * Specialises the open-match query to a CityId parameter and adds getOpenMatchesByCity, which
 * returns a Flow of failures or match lists for one city.
 */
package com.quadevik.domain.data

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface OpenMatchesByCityUseCase : ParamOpenMatchesQuery<CityId> {
    suspend fun getOpenMatchesByCity(
        authSession: AuthSession,
        cityId: CityId
    ): Flow<Either<IFailure, List<OpenMatch>>>
}
