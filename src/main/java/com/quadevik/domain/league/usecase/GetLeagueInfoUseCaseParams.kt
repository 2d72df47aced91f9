/*
 * Carries the league id used to look up league rules.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId

data class GetLeagueInfoUseCaseParams(val leagueId: LeagueId)
