/*
 * One-shot outputs for the league results screen: a toast, showing a match's info, and navigation
 * to a user profile, a match chat or a match detail screen.
 */
package com.quadevik.presentation.feature.leagues.results

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

sealed class LeagueResultsEffect {
    data class ShowToast(val message: String) : LeagueResultsEffect()
    data class ShowMatchInfo(val match: IMatch) : LeagueResultsEffect()

    data class NavigateToUserProfile(val user: IUser) : LeagueResultsEffect()
    data class NavigateToMatchChat(val match: IMatch) : LeagueResultsEffect()
    data class NavigateToMatchDetail(val match: IMatch) : LeagueResultsEffect()
}
