/*
 * Holds one immutable snapshot of profile screen state that fulfils the UserProfileState contract.
 * Null lists mean not loaded yet, which differs from an empty list, while profileItems starts
 * empty instead.
 */
package com.quadevik.presentation.feature.connections.profile

import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.presentation.core.adapters.ListItem

data class UserProfileState2(
    val connections: List<IUser>? = null,
    val mutualConnectionsCount: Int = 0,
    val recentMatches: List<ClosedMatch>? = null,
    override val user: IUser? = null,
    override val relationStatus: UserRelationStatus? = null,
    val profileItems: List<ListItem> = emptyList(),
    override val isLoading: Boolean = false
) : UserProfileState {
    /**
     * This getter returns profileItems, so a copy() that replaces profileItems also changes what
     * interface readers get.
     */
    override val items: List<ListItem>
        get() = profileItems

    /**
     * Replaces the data class default so output reads "UserProfileState" and labels relationStatus
     * as userRelationStatus.
     */
    override fun toString(): String =
        "UserProfileState(connections=$connections, mutualConnectionsCount=$mutualConnectionsCount, " +
            "recentMatches=$recentMatches, user=$user, userRelationStatus=$relationStatus, " +
            "profileItems=$profileItems, isLoading=$isLoading)"
}
