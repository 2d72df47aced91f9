/*
 * Produces a flow of notification results for the current user by resolving a token, then the
 * user, then passing both to the data source's server fetch. Each step stops on failure and
 * returns a one-element flow holding that error, so collectors get failures and successes through
 * the same stream. Unlike the one-shot fetch, the user is looked up only after the token succeeds.
 * The later steps are public, so a caller that already holds a token or user can skip the earlier
 * lookups.
 */
package com.quadevik.domain.notifications.usecases

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FetchNotificationsFlow(
    private val notificationsRepository: NotificationDataSource,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase<Unit, List<Notification>>() {

    override suspend fun perform(
        params: Unit
    ): Flow<Either<IFailure, List<Notification>>> {

        val tokenResult = getTokenUseCase.getToken(Unit)
        if (tokenResult is Either.Error) {
            return flowOf(tokenResult)
        }

        val token = (tokenResult as Either.Success).success
        return fetchForToken(token)
    }

    suspend fun fetchForToken(
        token: Token
    ): Flow<Either<IFailure, List<Notification>>> {

        val userResult = getUserUseCase.execute(Unit)
        if (userResult is Either.Error) {
            return flowOf(userResult)
        }

        val user = (userResult as Either.Success).success
        return fetchForUser(token, user)
    }

    suspend fun fetchForUser(
        token: Token,
        user: IUser
    ): Flow<Either<IFailure, List<Notification>>> {

        // The data source's flow is returned unchanged, so what it emits and when it completes are
        // decided there.
        return notificationsRepository
            .getNotificationsFromServer(token, user.id())
    }
}
