package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId

/**
 * Holds only the league id and carries no other lookup options.
 */
data class GetLeagueByIdParams(
    val leagueId: LeagueId
)
