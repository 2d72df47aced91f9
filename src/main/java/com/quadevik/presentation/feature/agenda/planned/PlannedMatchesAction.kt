/*
 * Intents the planned-matches fragment sends to PlannedMatchesViewModel through dispatchAction.
 * Load is sent once per view creation and Refresh from the agenda refresh callback. The click
 * actions carry the match or player they were raised for, unchanged from the list callback.
 */
package com.quadevik.presentation.feature.agenda.planned

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer

sealed class PlannedMatchesAction {
    object Load : PlannedMatchesAction()
    object Refresh : PlannedMatchesAction()

    data class OnMatchAddScoreClick(val match: ScheduledMatch) : PlannedMatchesAction()
    data class OnMatchCancelClick(val match: OpenMatch) : PlannedMatchesAction()
    /**
     * The fragment dispatches this only from the confirm button of the dialog it shows for
     * ShowMatchCancelDialog, passing back the match that the effect carried.
     */
    data class OnMatchCancelConfirmed(val match: OpenMatch) : PlannedMatchesAction()
    data class OnMatchChangeDateClick(val match: ScheduledMatch) : PlannedMatchesAction()
    data class OnMatchChatClick(val match: IMatch) : PlannedMatchesAction()
    data class OnMatchClick(val match: IMatch) : PlannedMatchesAction()
    data class OnMatchEditClick(val match: OpenMatch) : PlannedMatchesAction()
    data class OnMatchLeagueClick(val match: IMatch) : PlannedMatchesAction()
    data class OnMatchPlayerClick(val player: IPlayer) : PlannedMatchesAction()
}
