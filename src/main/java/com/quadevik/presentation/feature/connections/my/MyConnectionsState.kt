/*
 * Immutable state for the user's connections screen. By default it has no list and is not loading.
 */
package com.quadevik.presentation.feature.connections.my

import com.quadevik.domain.entities.user.IUser

data class MyConnectionsState(
    override val connections: List<IUser>? = null,
    override val isLoading: Boolean = false,
) : ConnectionsViewState
