/*
 * Holds one notification as an immutable record, with optional sender, text and timestamps. Two
 * helpers group its type, so callers can tell connection notifications from game-related ones
 * without comparing enum values themselves.
 */
package com.quadevik.domain.entities.notifications

import com.quadevik.domain.entities.notifications.NotificationType.*
import com.quadevik.domain.entities.user.IUser

data class Notification(val id: NotificationId,
                        val type: NotificationType,
                        val fromUser: IUser? = null,
                        val objectId: Int = 0,
                        val sportId: Int = 0,
                        val title: String? = null,
                        val body: String? = null,
                        val isActionable: Boolean = false,
                        val response: String? = null,
                        val createdAt: String? = null,
                        val createdAtMs: Long = 0,
                        val updatedAt: String? = null) {

    fun isConnectionEvent():Boolean = this.type == TYPE_USER

    /**
     * TYPE_MATCH, its three sub-kinds and TYPE_RESULT count here. TYPE_MESSAGE, TYPE_CHAT_MESSAGE
     * and TYPE_TEXT return false from both this check and isConnectionEvent().
     */
    fun isMatchEvent():Boolean = this.type == TYPE_MATCH ||
            this.type == TYPE_MATCH_UPCOMING ||
            this.type == TYPE_MATCH_INVITE ||
            this.type == TYPE_MATCH_ACCEPTED ||
            this.type == TYPE_RESULT

}
