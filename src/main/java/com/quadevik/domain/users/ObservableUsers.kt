/*
 * Extends the Unit-parameterised user operations with a session-keyed user stream that emits
 * either a failure or a list of users.
 */
package com.quadevik.domain.users

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ObservableUsers : UserOperations<Unit> {
    suspend fun watchUsers(session: AuthSession): Flow<Either<IFailure, List<IUser>>>
}
