/*
 * Wraps the league that the join validation checks for sport and cycle rules.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.League

data class ValidateJoinToLeagueParams(
    val league: League,
)
