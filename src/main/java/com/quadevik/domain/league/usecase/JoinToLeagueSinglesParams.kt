/*
 * Holds only the league id for a singles join.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.LeagueId

data class JoinToLeagueSinglesParams(val leagueId: LeagueId)
