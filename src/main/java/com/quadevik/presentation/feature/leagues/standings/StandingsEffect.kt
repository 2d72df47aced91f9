/*
 * One-off events from the standings screen. Two carry a message to show, and one carries the
 * league and box whose results should open.
 */
package com.quadevik.presentation.feature.leagues.standings

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League

sealed class StandingsEffect {
    data class ShowToast(val message: String) : StandingsEffect()
    data class NotFound(val message: String) : StandingsEffect()
    data class NavigateToBoxResults(val league: League, val box: Box) : StandingsEffect()
}
