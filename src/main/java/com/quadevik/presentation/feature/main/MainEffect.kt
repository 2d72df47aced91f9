package com.quadevik.presentation.feature.main

import com.quadevik.domain.entities.leagues.LeagueId

sealed class MainEffect {
    data class ShowToast(val message: String) : MainEffect()
    object ShowMatchDialog : MainEffect()
    object CreateMatch : MainEffect()
    data class NavigateToLeague(val leagueId: LeagueId) : MainEffect()
}
