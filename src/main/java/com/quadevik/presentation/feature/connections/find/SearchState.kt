/*
 * The query and results shared by search states, without screen-specific flags.
 */
package com.quadevik.presentation.feature.connections.find

import com.quadevik.domain.entities.user.IUser

interface SearchState {
    val query: String
    val connections: List<IUser>?
}
