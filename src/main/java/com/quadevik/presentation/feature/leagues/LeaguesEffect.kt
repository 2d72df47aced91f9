/*
 * One-off results the view model emits: a toast message or navigation to league details.
 */
package com.quadevik.presentation.feature.leagues

import com.quadevik.domain.entities.leagues.League

sealed class LeaguesEffect {
    data class ShowToast(val message: String): LeaguesEffect()
    data class NavigateToLeagueDetails(val league: League): LeaguesEffect()
}
