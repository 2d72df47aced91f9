package com.quadevik.presentation.feature.connections

import com.quadevik.domain.entities.user.IUser

/**
 * Read-only contract for any state that has a nullable connection list and a loading flag.
 */
interface HasConnectionsState {
    val connections: List<IUser>?
    val isLoading: Boolean
}
