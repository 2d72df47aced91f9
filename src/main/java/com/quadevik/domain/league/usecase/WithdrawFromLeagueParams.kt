/*
 * Identifies the league that the user asks to withdraw from.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId

data class WithdrawFromLeagueParams(
    val leagueId: LeagueId,
)
