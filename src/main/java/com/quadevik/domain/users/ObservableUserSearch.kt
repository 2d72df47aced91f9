/*
 * Extends the Unit-parameterised user operations with a search stream. watchUserSearch takes only
 * the session, so no query is passed.
 */
package com.quadevik.domain.users

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ObservableUserSearch : UserOperations<Unit> {
    suspend fun watchUserSearch(session: AuthSession): Flow<Either<IFailure, List<IUser>>>
}
