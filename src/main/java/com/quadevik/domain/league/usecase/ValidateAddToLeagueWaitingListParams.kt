/*
 * Wraps the league that the waiting-list check compares against the current user's sports.
 */
package com.quadevik.domain.league.usecase

import com.quadevik.domain.entities.leagues.League

data class ValidateAddToLeagueWaitingListParams(
    val league: League,
)
