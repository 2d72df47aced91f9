/*
 * Lists the one-off outputs of the profile screen as a sealed hierarchy. Navigation targets carry
 * a user or match id, and messages carry plain text.
 */
package com.quadevik.presentation.feature.connections.profile

import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId

sealed class ProfileEffect {
    object NavigateUp : ProfileEffect()

    data class NavigateToUserConnections(val user: IUser) : ProfileEffect()
    data class NavigateToMatchEdit(val matchId: MatchId) : ProfileEffect()

    /**
     * A separate singleton from NavigateUp with no payload, so the two stay distinguishable in a
     * `when`.
     */
    object NavigateBack : ProfileEffect()

    data class ShowUserChat(val userId: UserId) : ProfileEffect()

    data class ShowMatchChat(val matchId: MatchId) : ProfileEffect()

    /**
     * The toast and snackbar effects each carry only a raw message string.
     */
    data class ShowToast(val message: String) : ProfileEffect()
    data class ShowSnackBar(val message: String) : ProfileEffect()
}
