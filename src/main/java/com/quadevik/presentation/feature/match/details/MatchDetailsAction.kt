/*
 * Closed set of inputs for the match details logic: loading, updating the match, answering or
 * cancelling an invite, opening chat or score entry, picking players and switching lists. Each
 * case carries only the data its handler needs, and the objects carry none.
 */
package com.quadevik.presentation.feature.match.details

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.invitations.status.MatchInviteItem

sealed class MatchDetailsAction {
    object OnNoOpAction : MatchDetailsAction()
    object LoadDetails : MatchDetailsAction()

    data class UpdateMatch(val match: IMatch) : MatchDetailsAction()
    /**
     * Accepting, rejecting and cancelling take an OpenMatch rather than any IMatch, so they can
     * only be sent for that match type.
     */
    data class AcceptInvite(val match: OpenMatch) : MatchDetailsAction()
    data class RejectInvite(val match: OpenMatch) : MatchDetailsAction()

    data class OnMatchChatClicked(val match: IMatch) : MatchDetailsAction()

    data class OnMatchAddScoreClick(val match: IMatch) : MatchDetailsAction()

    /**
     * Cancelling takes two steps: the click and the later confirmation arrive as separate actions
     * with the same OpenMatch.
     */
    data class OnMatchCancelClick(val match: OpenMatch) : MatchDetailsAction()

    data class OnMatchCancelConfirmed(val match: OpenMatch) : MatchDetailsAction()

    data class SelectPlayer(val user: IUser) : MatchDetailsAction()
    object ShowFriendsAction : MatchDetailsAction()
    object ShowConnectionsAction : MatchDetailsAction()

    data class SelectInvite(val item: MatchInviteItem) : MatchDetailsAction()

}
