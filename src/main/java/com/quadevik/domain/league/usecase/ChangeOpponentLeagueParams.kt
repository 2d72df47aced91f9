/*
 * Input for changing a league's cycle settings: a league id and an opponent count.
 */
package com.quadevik.domain.league.usecase

data class ChangeOpponentLeagueParams(
    val leagueId: Int,
    val count: Int,
)
