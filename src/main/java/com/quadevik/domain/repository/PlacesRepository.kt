/*
 * Declares reads of places data: full City and Club lists, and an Asset loaded by path.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.entities.Asset
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface PlacesRepository {
    /**
     * The Token is nullable, so callers may ask for an asset with no session.
     */
    suspend fun loadAsset(token: Token?, path: String): Either<IFailure, Asset>
    suspend fun getCities(): Either<IFailure, List<City>>
    suspend fun getClubs(): Either<IFailure, List<Club>>
}
