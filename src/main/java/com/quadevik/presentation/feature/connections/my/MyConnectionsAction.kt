/*
 * Actions the connections screen sends: load the list, or remove one user.
 */
package com.quadevik.presentation.feature.connections.my

import com.quadevik.domain.entities.user.IUser

sealed class MyConnectionsAction {
    object LoadConnections : MyConnectionsAction()
    data class OnRemoveConnectionClick(val user: IUser) : MyConnectionsAction()
}
