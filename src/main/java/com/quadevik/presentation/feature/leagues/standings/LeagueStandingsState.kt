/*
 * Holds the league and box that a standings screen shows, plus the sport and participants it
 * exposes through StandingsInfo. Every field starts as null or empty.
 */
package com.quadevik.presentation.feature.leagues.standings

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.sport.SportType

data class LeagueStandingsState(
    val league: League? = null,
    val box: Box? = null,
    override val sportType: SportType? = null,
    override val participants: List<IParticipant> = emptyList()
) : StandingsInfo
