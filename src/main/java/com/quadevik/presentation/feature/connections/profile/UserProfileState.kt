package com.quadevik.presentation.feature.connections.profile

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.presentation.core.adapters.ListItem

/**
 * Represents the UI state for the UserProfileActivity screen
 */
interface UserProfileState {
    /**
     * Indicates whether the profile data is currently being loaded
     */
    val isLoading: Boolean

    /**
     * The user whose profile is being displayed, or null
     */
    val user: IUser?

    /**
     * List of content items to display
     */
    val items: List<ListItem>

    /**
     * Current relationship status with the profile user
     */
    val relationStatus: UserRelationStatus?
}
