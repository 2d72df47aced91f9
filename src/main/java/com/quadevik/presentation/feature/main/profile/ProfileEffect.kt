/*
 * Defines the one-off outcomes the view model sends to the profile screen. The fragment turns each
 * one into a toast, snackbar, dialog or navigation.
 */
package com.quadevik.presentation.feature.main.profile

import com.quadevik.domain.entities.match.MatchId

sealed class ProfileEffect {
    data class ShowToast(val message: String) : ProfileEffect()
    data class ShowSnackBar(val message: String) : ProfileEffect()
    object ShowUserDialog : ProfileEffect()
    data class NavigateToMatchChat(val matchId: MatchId) : ProfileEffect()
    data class NavigateToMatchEdit(val matchId: MatchId) : ProfileEffect()
    object NavigateToLanding : ProfileEffect()
}
