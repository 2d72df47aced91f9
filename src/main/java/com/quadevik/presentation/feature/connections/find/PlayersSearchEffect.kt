/*
 * The one-off events PlayersSearchViewModel emits. Each is one of four: open or return a tapped
 * user, a toast message, or the user the use case returns after an invite operation.
 */
package com.quadevik.presentation.feature.connections.find

import com.quadevik.domain.entities.user.IUser

sealed class PlayersSearchEffect {
    data class ShowUserProfile(val user: IUser) : PlayersSearchEffect()
    data class ReturnUserProfile(val user: IUser) : PlayersSearchEffect()
    data class ShowToast(val message: String) : PlayersSearchEffect()

    data class OnConnectionInviteSent(val user: IUser) : PlayersSearchEffect()
    data class OnConnectionInviteAccepted(val user: IUser) : PlayersSearchEffect()
    data class OnConnectionInviteRevoked(val user: IUser) : PlayersSearchEffect()
}
