/*
 * Holds the screen data. The optional filter stays internal, while the list and the refreshing
 * flag satisfy the public contract.
 */
package com.quadevik.presentation.feature.connections.suggested

import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.user.IUser

data class SuggestedPlayersState(
    val filter: PlayersFilter? = null,
    override val suggestedPlayers: List<IUser> = emptyList(),
    override val isRefreshing: Boolean = false
) : SuggestedPlayersStateContract
