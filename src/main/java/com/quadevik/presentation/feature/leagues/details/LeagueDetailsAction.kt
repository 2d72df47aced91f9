/*
 * Names the inputs the league details screen sends to ActionHandler. The data classes carry the
 * league, box, team, id or count their branch needs, while the objects carry nothing, so their
 * branches read the league from the view model state instead.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.players.Team

sealed class LeagueDetailsAction {
    data class GetLeague(val leagueId: LeagueId) : LeagueDetailsAction()
    /**
     * Carries no id. ActionHandler takes it from the loaded league and dispatches GetLeague.
     */
    object RefreshLeague : LeagueDetailsAction()

    object OpenLeagueInfo : LeagueDetailsAction()
    data class OnJoinToLeagueSinglesClick(val league: League) : LeagueDetailsAction()
    object OnLeagueInfoClick : LeagueDetailsAction()
    object OnLeagueRulesClick : LeagueDetailsAction()
    object OnLeagueCycleClick : LeagueDetailsAction()
    data class OnAddToLadderWaitingListClick(val league: League) : LeagueDetailsAction()
    data class OnShowMoreClick(val league: League, val box: Box) : LeagueDetailsAction()
    data class OnResultsClick(val league: League, val box: Box) : LeagueDetailsAction()
    data class OnChangeOpponentCountClick(val league: League, val count: Int) :
        LeagueDetailsAction()

    data class OnTeamProfile(val team: Team) : LeagueDetailsAction()
}
