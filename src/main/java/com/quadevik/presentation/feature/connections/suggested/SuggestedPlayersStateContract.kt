/*
 * Lists the state that is exposed for rendering; the filter is not part of it.
 */
package com.quadevik.presentation.feature.connections.suggested

import com.quadevik.domain.entities.user.IUser

interface SuggestedPlayersStateContract {
    val suggestedPlayers: List<IUser>
    val isRefreshing: Boolean
}
