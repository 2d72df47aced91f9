/*
 * User and lifecycle actions the activity sends to the leagues view model.
 */
package com.quadevik.presentation.feature.leagues

import com.quadevik.domain.entities.leagues.League

sealed class LeaguesEvent {
    object Refresh: LeaguesEvent()
    object Init: LeaguesEvent()
    data class OnLeagueClick(val league: League): LeaguesEvent()
}
