/*
 * Ties a match to a league; box and cycle ids default to -1 and cycle dates to null when not
 * given.
 */
package com.quadevik.domain.entities.match

import com.quadevik.domain.datatypes.DateTime
import com.quadevik.domain.entities.leagues.LeagueId

data class MatchLeague(
    var leagueId: LeagueId,
    var leagueName: String = "League",
    var boxId: Int = -1,
    var cycleId: Int = -1,
    var cycleDateStart: DateTime? = null,
    var cycleDateEnd: DateTime? = null,
)
