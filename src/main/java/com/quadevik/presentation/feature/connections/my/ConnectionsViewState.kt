/*
 * Read-only view of the connections screen's loading flag and user list.
 */
package com.quadevik.presentation.feature.connections.my

import com.quadevik.domain.entities.user.IUser

interface ConnectionsViewState {
    val isLoading: Boolean
    val connections: List<IUser>?
}
