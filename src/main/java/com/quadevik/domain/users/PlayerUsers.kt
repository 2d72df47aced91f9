/*
 * Extends the Unit-parameterised user operations with a streamed player list and a one-shot filter
 * call. Because Params is Unit, filterUsers carries its criteria in a PlayersFilter.
 */
package com.quadevik.domain.users

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface PlayerUsers : UserOperations<Unit> {
    suspend fun watchPlayers(session: AuthSession): Flow<Either<IFailure, List<IUser>>>
    suspend fun filterUsers(session: AuthSession, filter: PlayersFilter): Either<IFailure, List<IUser>>
}
