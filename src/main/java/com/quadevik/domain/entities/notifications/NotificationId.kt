/*
 * Wraps a notification's integer id in its own type, compared by value.
 */
package com.quadevik.domain.entities.notifications

data class NotificationId(val value:Int)
