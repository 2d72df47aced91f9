/*
 * Sealed set of user intents for the connections screen: loading a user's connections, and
 * sending, accepting or revoking an invite for a user.
 */
package com.quadevik.presentation.feature.connections

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId

sealed class ConnectionsAction {
    data class GetUserConnections(val userId: UserId) : ConnectionsAction()
    data class OnSendConnectionInviteClick(val user: IUser) : ConnectionsAction()
    data class OnAcceptConnectionInviteClick(val user: IUser) : ConnectionsAction()
    data class OnRevokeConnectionInviteClick(val user: IUser) : ConnectionsAction()
}
