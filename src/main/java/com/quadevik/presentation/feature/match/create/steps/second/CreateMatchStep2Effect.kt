/*
 * One-off events the view model sends to the fragment: a toast, the step title, showing
 * connections or open invite, or navigating with the created match.
 */
package com.quadevik.presentation.feature.match.create.steps.second

import com.quadevik.domain.entities.match.IMatch

sealed class CreateMatchStep2Effect {
    data class ShowToast(val message: String) : CreateMatchStep2Effect()
    data class SetStepTitle(val title: String) : CreateMatchStep2Effect()
    object ShowConnections : CreateMatchStep2Effect()
    object ShowOpenInvite : CreateMatchStep2Effect()
    data class NavigateToMatchCreatedScreen(val match: IMatch, val isShareDeepLinkOption: Boolean) : CreateMatchStep2Effect()
}
