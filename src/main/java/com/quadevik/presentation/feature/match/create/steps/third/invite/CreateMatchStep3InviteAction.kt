/*
 * Actions for the invite step: Init carries the edit-mode flag, and one item action names the
 * invite row that was clicked.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite

import com.quadevik.presentation.invitations.status.MatchInviteItem

sealed class CreateMatchStep3InviteAction {
    data class Init(val isEditMode: Boolean) : CreateMatchStep3InviteAction()
    object RefreshTitleAction : CreateMatchStep3InviteAction()
    object NextClickAction : CreateMatchStep3InviteAction()
    data class OnConnectionItemClick(val item: MatchInviteItem) : CreateMatchStep3InviteAction()
}
