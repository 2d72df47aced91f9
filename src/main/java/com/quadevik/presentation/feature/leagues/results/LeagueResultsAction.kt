/*
 * Intents the league results screen can raise: the initial load, loading one box's match results,
 * and taps on a match, a player, a match's chat or its edit control.
 */
package com.quadevik.presentation.feature.leagues.results

import com.quadevik.domain.entities.leagues.BoxId
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

sealed class LeagueResultsAction {
    object Initialize : LeagueResultsAction()
    data class GetBoxMatchResults(val boxId: BoxId) : LeagueResultsAction()
    data class OnMatchClick(val match: IMatch) : LeagueResultsAction()
    data class OnPlayerClick(val user: IUser) : LeagueResultsAction()
    data class OnMatchChatClick(val match: IMatch) : LeagueResultsAction()
    data class OnMatchEditClick(val match: IMatch) : LeagueResultsAction()
}
