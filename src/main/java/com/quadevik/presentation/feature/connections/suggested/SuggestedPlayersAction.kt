/*
 * Declares the user intents that SuggestedPlayersViewModel's action handler reacts to: loading,
 * refreshing, filtering, opening profiles and sending connection invites.
 */
package com.quadevik.presentation.feature.connections.suggested

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.user.IUser

sealed class SuggestedPlayersAction {
    object OnLoad : SuggestedPlayersAction()
    object OnRefresh : SuggestedPlayersAction()
    data class OnPlayerClick(val user: IUser) : SuggestedPlayersAction()
    object OnFilterClick : SuggestedPlayersAction()
    /**
     * A null filter is allowed and makes the next load use the unfiltered request.
     */
    data class OnPlayersFilterUpdated(val filter: PlayersFilter?) : SuggestedPlayersAction()
    data class OnSuggestedPlayerConnectClick(val user: IUser) : SuggestedPlayersAction()
}
