/*
 * Pairs a user with the invite state their row should display.
 */
package com.quadevik.presentation.invitations.status

import com.quadevik.domain.entities.user.IUser

data class MatchInviteItem(
        val type: MatchInviteState,
        val user: IUser
)
