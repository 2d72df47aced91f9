/*
 * Lists the five inputs the match info view model accepts: two ways to load a match and three
 * clicks, each dispatched to its own handler by actionHandler.
 */
package com.quadevik.presentation.feature.match.info

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.players.IPlayer

sealed class MatchInfoAction {
    object RestoreMatch : MatchInfoAction()
    data class GetMatchById(val matchId: MatchId) : MatchInfoAction()
    data class OnMatchPlayerClick(val player: IPlayer) : MatchInfoAction()
    data class OnMatchLeagueClick(val match: IMatch) : MatchInfoAction()
    object OnAgendaClick: MatchInfoAction()
}
