package com.quadevik.presentation.feature.connections

import com.quadevik.domain.entities.user.IUser

/**
 * Immutable screen state that starts with a null connection list and with loading off.
 */
data class ConnectionsState(
    override val connections: List<IUser>? = null,
    override val isLoading: Boolean = false
) : HasConnectionsState
