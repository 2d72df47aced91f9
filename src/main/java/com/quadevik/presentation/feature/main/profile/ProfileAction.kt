/*
 * Defines the events the profile screen sends to its view model through dispatchAction. The
 * fragment dispatches every one of these subclasses.
 */
package com.quadevik.presentation.feature.main.profile

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

sealed class ProfileAction {
    object Load : ProfileAction()
    data class OnUserClick(val user: IUser) : ProfileAction()
    /**
     * Dispatched when the settings screen, opened for the profile-edit request, returns RESULT_OK.
     */
    object ProfileUpdated : ProfileAction()
    data class OnMatchChatClick(val match: IMatch) : ProfileAction()
    data class OnMatchEditClick(val match: IMatch) : ProfileAction()
    data class OnAcceptedInvitationClick(val user: IUser) : ProfileAction()
    data class OnRejectInvitationClick(val user: IUser) : ProfileAction()
    data class OnRevokeInvitationClick(val user: IUser) : ProfileAction()
    object LogoutClick : ProfileAction()
}
