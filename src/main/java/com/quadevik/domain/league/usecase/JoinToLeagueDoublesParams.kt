/*
 * Holds the league id and the partner's user id for a doubles join.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.user.UserId

data class JoinToLeagueDoublesParams(
    val leagueId: LeagueId,
    val partnerId: UserId
)
