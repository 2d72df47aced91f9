/*
 * Holds the id of the notification that RemoveNotification dismisses.
 */
package com.quadevik.domain.notifications.usecases

import com.quadevik.domain.entities.notifications.NotificationId

data class RemoveNotificationParams (
    val notificationId: NotificationId
)
