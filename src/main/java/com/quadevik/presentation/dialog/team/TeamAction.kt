/*
 * Actions the team dialog sends to its view model: load the team, or open a player's profile or
 * chat.
 */
package com.quadevik.presentation.dialog.team

import com.quadevik.domain.entities.user.UserId

sealed class TeamAction {
    object LoadTeam:TeamAction()
    data class OnProfileClick(val userId: UserId):TeamAction()
    data class OnChatClick(val userId: UserId):TeamAction()
}
