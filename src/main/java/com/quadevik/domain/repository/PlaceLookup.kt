/*
 * Declares lookups that resolve one City or one Club from the same params types used to create
 * them, each returning either an IFailure or a single City or Club.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.places.usecases.CreateCityParams
import com.quadevik.domain.places.usecases.CreateClubParams
import com.quadevik.domain.result.Either

interface PlaceLookup {
    suspend fun findCity(params: CreateCityParams): Either<IFailure, City>
    suspend fun findClub(params: CreateClubParams): Either<IFailure, Club>
}
