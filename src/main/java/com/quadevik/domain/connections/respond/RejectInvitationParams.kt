/*
 * Wraps the UserId that RejectInvitationUseCase passes to getBlockedUser when an invitation is
 * rejected.
 */
package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.UserId

data class RejectInvitationParams(val userId: UserId) {
    override fun toString(): String {
        return "RejectInvitationParams(userId=$userId)"
    }
}
