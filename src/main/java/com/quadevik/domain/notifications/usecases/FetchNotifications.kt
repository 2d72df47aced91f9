/*
 * Fetches the current user's notifications once: it obtains a token and the current user, then
 * hands both to the notification data source. A failure from either lookup is returned as is, and
 * when both fail the token failure is the one returned.
 */
package com.quadevik.domain.notifications.usecases

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase

class FetchNotifications(
    private val notificationsRepository: NotificationDataSource,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetCurrentUserUseCase
) : UseCase2<Unit, List<Notification>>() {

    override suspend fun compute(params: Unit) : Either<IFailure, List<Notification>>{

        val tokenResult = getTokenUseCase.getToken(Unit)
        // Both lookups run before either result is checked, so the user is still fetched when the
        // token lookup has already failed.
        val userResult = getUserUseCase.execute(Unit)

        if (tokenResult is Either.Error) return tokenResult
        if (userResult is Either.Error) return userResult

        // These casts rely on the Error results having returned above.
        val token = (tokenResult as Either.Success<Token>).success
        val user = (userResult as Either.Success<IUser>).success

        return notificationsRepository.fetchNotifications(token, user.id())
    }

}
