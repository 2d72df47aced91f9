/*
 * Carries the id that SendConnectionInviteUseCase resolves through getUserSummary before moving
 * that user.
 */
package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.UserId

data class SendConnectionInviteParams(
    val userId: UserId,
)
