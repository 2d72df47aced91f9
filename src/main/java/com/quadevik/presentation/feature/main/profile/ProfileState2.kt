/*
 * Immutable profile screen data implementing ProfileState and updated through copy; only
 * profileItems, the one property it overrides, defaults to an empty list, while the other lists
 * default to null.
 */
package com.quadevik.presentation.feature.main.profile

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.core.adapters.ListItem

data class ProfileState2(
    val user: IUser? = null,
    val connections: List<IUser>? = null,
    val inboxConnections: List<IUser>? = null,
    val outboxConnections: List<IUser>? = null,
    val recentMatches: List<ClosedMatch>? = null,
    override val profileItems: List<ListItem> = emptyList()
) : ProfileState {
    // Reports itself under the "ProfileState" name rather than the class name
    override fun toString(): String {
        // Lists the fields in constructor order, so the output matches the generated form except
        // for the name.
        return "ProfileState(user=$user, connections=$connections, inboxConnections=$inboxConnections, outboxConnections=$outboxConnections, recentMatches=$recentMatches, profileItems=$profileItems)"
    }
}
