/*
 * Input for joining a league waiting list, optionally together with a teammate.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.user.UserId

data class AddToLeagueWaitingListParams(
    val leagueId: LeagueId,
    val teammateId: UserId? = null
)
