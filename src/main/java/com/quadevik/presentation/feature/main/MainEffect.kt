/*
 * One-shot outputs of MainViewModel: toasts, match dialog or creation, league navigation, and
 * showing a fetched match or user profile.
 */
package com.quadevik.presentation.feature.main

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

sealed class MainEffect {
    data class ShowToast(val message: String) : MainEffect()
    object ShowMatchDialog : MainEffect()
    object CreateMatch : MainEffect()
    data class NavigateToLeague(val leagueId: LeagueId) : MainEffect()
    data class ShowMatchInfo(val match: IMatch) : MainEffect()
    data class ShowUserProfile(val user: IUser) : MainEffect()
}
