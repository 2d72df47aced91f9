/*
 * One-off view model events; ShowToast's message is shown as a toast.
 */
package com.quadevik.presentation.feature.leagues.info

sealed class LeagueInfoEffect {
    data class ShowToast(val message: String) : LeagueInfoEffect()
}
