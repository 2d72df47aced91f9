/*
 * Extends the Unit-parameterised user operations with a stream of the user list, each emission
 * being either a failure or users.
 */
package com.quadevik.domain.users

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface ObservableUserList : UserOperations<Unit> {
    suspend fun watchUserList(session: AuthSession): Flow<Either<IFailure, List<IUser>>>
}
