/*
 * Declares local notification storage: syncing a list for a user, reading it back, and marking one
 * notification or all of them as read.
 */
package com.quadevik.domain.notifications

import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.notifications.NotificationId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either

interface NotificationRepository {
    suspend fun syncNotifications(
        userId: UserId,
        notifications: List<Notification>
    ): Either<IFailure, List<Notification>>
    suspend fun getNotifications(userId: UserId): Either<IFailure, List<Notification>>
    suspend fun markNotificationRead(userId: UserId, notificationId: NotificationId): Either<IFailure, Boolean>
    /**
     * Takes no user id, unlike the other calls here.
     */
    suspend fun markAllNotificationsRead(): Either<IFailure, Boolean>
}

/**
 * DbNotificationRepository is only another name for this same interface.
 */
typealias DbNotificationRepository = NotificationRepository
