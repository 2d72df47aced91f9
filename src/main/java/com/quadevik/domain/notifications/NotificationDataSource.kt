/*
 * Declares session-bound remote notification access: a single fetch and a Flow-based fetch, both
 * authenticated by a Token and a user id, plus dismissing one notification and clearing all of
 * them.
 */
package com.quadevik.domain.notifications

import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.notifications.NotificationId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow

interface NotificationDataSource : SessionRepository {
    suspend fun fetchNotifications(
        token: Token,
        userId: UserId,
    ): Either<IFailure, List<Notification>>

    suspend fun getNotificationsFromServer(
        token: Token,
        userId: UserId,
    ): Flow<Either<IFailure, List<Notification>>>

    /**
     * Dismiss and clear take no Token, unlike the two fetch calls.
     */
    suspend fun dismissNotification(
        userId: UserId,
        notificationId: NotificationId
    ): Either<IFailure, Unit>

    suspend fun clearAllNotifications(): Either<IFailure, Unit>
}
