/*
 * Declares the closed set of inputs for the profile screen. Button taps carry no payload, match
 * taps carry an IMatch, a player tap carries an IPlayer, and GetUser carries only a UserId, so a
 * sealed `when` over it can cover every case.
 */
package com.quadevik.presentation.feature.connections.profile

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.user.UserId

sealed class ProfileAction {
    object OnBackClick : ProfileAction()
    object OnCloseClick : ProfileAction()
    object OnMoreClick : ProfileAction()
    object OnMessageClick : ProfileAction()
    object OnConnectionsClick : ProfileAction()

    data class OnMatchClick(val match: IMatch) : ProfileAction()
    data class OnMatchEditClick(val match: IMatch) : ProfileAction()
    data class OnMatchChatClick(val match: IMatch) : ProfileAction()

    data class OnMatchPlayerClick(val player: IPlayer) : ProfileAction()

    object OnRefreshClick : ProfileAction()

    /**
     * Unlike the click actions, this names the user to load by id alone rather than by a loaded
     * entity.
     */
    data class GetUser(val userId: UserId) : ProfileAction()
}
