/*
 * The invites screen's user intents. The fragment wraps each matches-view callback in one of these
 * and passes it to dispatchAction. Accept, reject and edit require an OpenMatch, while the other
 * match actions accept any IMatch.
 */
package com.quadevik.presentation.feature.agenda.invites

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.players.IPlayer

sealed class MatchInvitesAction {

    object LoadInvites : MatchInvitesAction()

    object OnRefresh : MatchInvitesAction()

    data class OnMatchClick(val match: IMatch) : MatchInvitesAction()

    data class OnChatWithOrganizerClick(val match: IMatch) : MatchInvitesAction()

    data class OnMatchAcceptClick(val match: OpenMatch) : MatchInvitesAction()

    data class OnMatchRejectClick(val match: OpenMatch) : MatchInvitesAction()

    data class OnMatchLeagueClick(val match: IMatch) : MatchInvitesAction()

    data class OnMatchPlayerClick(val player: IPlayer) : MatchInvitesAction()

    data class OnMatchEditClick(val match: OpenMatch) : MatchInvitesAction()

    object OnRetryClick : MatchInvitesAction()
}
