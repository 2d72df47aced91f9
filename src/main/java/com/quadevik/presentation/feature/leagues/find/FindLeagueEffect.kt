/*
 * One-off effects for the league search screen, carrying toast text.
 */
package com.quadevik.presentation.feature.leagues.find

sealed class FindLeagueEffect {
    data class ShowToast(val message: String) : FindLeagueEffect()
}
