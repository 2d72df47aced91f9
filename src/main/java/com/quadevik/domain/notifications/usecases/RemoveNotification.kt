/*
 * Dismisses a single notification for the current user. The user is looked up first and any
 * failure is returned unchanged; otherwise the data source dismisses the notification by the
 * user's id and the id carried in the params.
 */
package com.quadevik.domain.notifications.usecases

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.account.GetCurrentUserUseCase

class RemoveNotification(
    private val notificationsRepository: NotificationDataSource,
    private val getUserUseCase: GetCurrentUserUseCase
): UseCase2<RemoveNotificationParams, Unit>() {

    override suspend fun compute(params: RemoveNotificationParams): Either<IFailure, Unit> {
        val userResult = getUserUseCase.execute(Unit)
        if (userResult is Either.Error) return userResult

        val user = (userResult as Either.Success<IUser>).success

        return notificationsRepository.dismissNotification(user.id(), params.notificationId)
    }


}
