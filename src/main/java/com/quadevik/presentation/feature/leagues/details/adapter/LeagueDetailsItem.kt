package com.quadevik.presentation.feature.leagues.details.adapter

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType

/**
 * Each subclass fixes its own type, so a row's kind can be read from type without checking its
 * class.
 */
sealed class LeagueDetailsItem(val type: LeagueOverviewItemType) {
    data class Label(val value: String) : LeagueDetailsItem(LeagueOverviewItemType.LABEL)
    data class LeagueInfo(val leagueOverview: LeagueOverview) : LeagueDetailsItem(LeagueOverviewItemType.INFO)
    data class LeagueInfoFull(val leagueOverview: LeagueOverview) : LeagueDetailsItem(LeagueOverviewItemType.INFO_FULL)
    /**
     * LeagueBox and LeagueBoxLadder hold the same data; only their type sets them apart.
     */
    data class LeagueBox(val league: League, val box: Box) : LeagueDetailsItem(LeagueOverviewItemType.BOX)
    data class LeagueBoxLadder(val league: League, val box: Box) : LeagueDetailsItem(LeagueOverviewItemType.BOX_LADDER)
    data class ParticipantPlayer(val player: IPlayer) : LeagueDetailsItem(LeagueOverviewItemType.PARTICIPANT_PLAYER)
    data class ParticipantTeam(val team: Team, val sportType: SportType) : LeagueDetailsItem(LeagueOverviewItemType.PARTICIPANT_TEAM)
    data class NoParticipants(val contentInfoType: Int) : LeagueDetailsItem(LeagueOverviewItemType.NO_PARTICIPANTS)
}
