/*
 * One-shot effects for the team dialog: a toast, navigation to a user's profile or chat, or
 * closing.
 */
package com.quadevik.presentation.dialog.team

import com.quadevik.domain.entities.user.UserId

sealed class TeamEffect {
    data class ShowToast(val message: String) : TeamEffect()
    data class NavigateToProfile(val userId: UserId) : TeamEffect()
    data class NavigateToChat(val userId: UserId) : TeamEffect()
    object CloseDialog : TeamEffect()
}
