/*
 * Read-only view of standings data, which LeagueStandingsState supplies: an optional sport type
 * and the participant list.
 */
package com.quadevik.presentation.feature.leagues.standings

import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.sport.SportType

interface StandingsInfo {
    val sportType: SportType?
    val participants: List<IParticipant>
}
