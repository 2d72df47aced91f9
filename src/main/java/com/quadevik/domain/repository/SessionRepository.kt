/*
 * Declares one suspend call that clears the session, returning an IFailure or Unit.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface SessionRepository {
    suspend fun clearSession(): Either<IFailure, Unit>
}
