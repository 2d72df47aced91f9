/*
 * Signals for the standings screen: either idle or a request to refresh.
 */
package com.quadevik.presentation.feature.leagues.standings

sealed class StandingsSignal {
    object Idle : StandingsSignal()
    object Refresh : StandingsSignal()
}
