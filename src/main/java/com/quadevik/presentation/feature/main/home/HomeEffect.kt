/*
 * Defines the closed set of one-off home screen outputs: toast and dialog messages, dialog
 * control, and navigation, with detail targets addressed only by id.
 */
package com.quadevik.presentation.feature.main.home

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch

sealed class HomeEffect {
    data class ShowToast(val message: String) : HomeEffect()
    data class ShowDialog(val message: String) : HomeEffect()
    /**
     * Holds an OpenMatch, the same type HomeAction.OnMatchCancelConfirmed requires.
     */
    data class ShowMatchCancelDialog(val match: OpenMatch) : HomeEffect()
    object NavigateBack : HomeEffect()
    object DismissDialog : HomeEffect()
    object HideDialog : HomeEffect()

    data class NavigateToMatchChat(val matchId: MatchId) : HomeEffect()
    data class NavigateToMatchEdit(val matchId: MatchId) : HomeEffect()
    data class NavigateToLeagueDetails(val leagueId: LeagueId) : HomeEffect()

    /**
     * Destinations without an argument are singleton objects.
     */
    object NavigateToHome : HomeEffect()
    object NavigateToProfile : HomeEffect()
    object NavigateToFind : HomeEffect()
}
