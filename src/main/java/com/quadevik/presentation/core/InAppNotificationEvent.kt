/*
 * Lists the in-app notification events: six data-less objects, a Connections event with an
 * optional user id, and a ChatMessage with title, message and body.
 */
package com.quadevik.presentation.core

sealed class InAppNotificationEvent {
    object Idle : InAppNotificationEvent()
    data class Connections(val userIdValue: Int?) : InAppNotificationEvent()
    object Empty : InAppNotificationEvent()
    object Pending : InAppNotificationEvent()
    object Dismissed : InAppNotificationEvent()
    object Closed : InAppNotificationEvent()
    object Hidden : InAppNotificationEvent()
    data class ChatMessage(val title: String, val message: String, val body: String) : InAppNotificationEvent()
}
