/*
 * Carries the id that RevokeInvitationUseCase passes to getBlockedUser before removing that user.
 */
package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.UserId

data class RevokeInvitationParams(
    val userId: UserId,
)
