/*
 * Pairs a player with the state of their list entry.
 */
package com.quadevik.presentation.invitations.status

import com.quadevik.domain.entities.user.IUser

data class PlayerItem(
        val type: PlayerItemState,
        val player: IUser
)
