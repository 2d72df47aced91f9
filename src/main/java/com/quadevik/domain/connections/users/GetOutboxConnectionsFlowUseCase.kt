/*
 * Exposes the outbox connections user list as a flow. The auth session is fetched once and passed
 * to watchUserSearch, and that call's flow is returned to the caller.
 */
package com.quadevik.domain.connections.users

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetOutboxConnectionsFlowUseCase(
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val getAuthSessionUseCase: AuthSessionUseCase
) : UseCase<Unit, List<IUser>>() {
    override suspend fun perform(params: Unit): Flow<Either<IFailure, List<IUser>>> {
        // A failed session lookup becomes a one-item flow carrying that error, so collectors get
        // failures through the same stream as data.
        val authSession = when (val result = getAuthSessionUseCase.getAuthSession(Unit)) {
            is Either.Error -> return flowOf(result)
            is Either.Success -> result.success
        }

        return outboxConnectionsRepository.watchUserSearch(authSession)
    }
}
