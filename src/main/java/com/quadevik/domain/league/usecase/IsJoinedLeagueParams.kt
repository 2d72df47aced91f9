/*
 * Pairs a league id with a user id for a membership check.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.user.UserId

data class IsJoinedLeagueParams(
    val leagueId: LeagueId,
    val userId: UserId
)
