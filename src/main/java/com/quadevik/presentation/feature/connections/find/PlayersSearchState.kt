/*
 * Player search screen state. Connections is null while no search result has arrived.
 */
package com.quadevik.presentation.feature.connections.find

import com.quadevik.domain.entities.user.IUser

data class PlayersSearchState(
    val isPickUserMode: Boolean = false,
    override val query: String = "",
    override val connections: List<IUser>? = null,
    val isLoading: Boolean = false,
) : SearchState
