/*
 * Declares two suspend fetches, a versions config and a FirebaseToken, each yielding either an
 * IFailure or the value.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.datatypes.AppVersionsConfig
import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface AppConfigRepository {
    suspend fun fetchVersionsConfig(): Either<IFailure, AppVersionsConfig>
    /**
     * This FirebaseToken type is what ProfileRepository.updateFirebaseToken accepts.
     */
    suspend fun fetchFirebaseToken(): Either<IFailure, FirebaseToken>
}

/**
 * Alias only: both names denote one type.
 */
typealias IAppConfigRepository = AppConfigRepository
