package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.UserId

/**
 * The parameters for the accept invitation action.
 * @param userId The ([UserId]) of the user that the current logged in user accepting as a friend.
 */
data class AcceptInvitationParams(val userId: UserId) {
    /**
     * Log output names only the user id, the class's one field.
     */
    override fun toString(): String {
        return "AcceptedInvitationParams(userId=$userId)"
    }
}
