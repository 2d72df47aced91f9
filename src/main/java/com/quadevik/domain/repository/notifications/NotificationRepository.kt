/*
 * Exposes the notifications NotificationRepository under the repository package name.
 */
package com.quadevik.domain.repository.notifications

typealias NotificationRepository = com.quadevik.domain.notifications.NotificationRepository
