/*
 * One-off outputs the step-1 view model emits for the screen to act on: a message, the step title,
 * a rating-setup prompt and the two navigation targets.
 */
package com.quadevik.presentation.feature.match.create.steps.first

sealed class CreateMatchStep1Effect {
    data class ShowToast(val message: String) : CreateMatchStep1Effect()
    data class SetStepTitle(val title: String) : CreateMatchStep1Effect()
    data class ShowSetupSportRatingDialog(val message: String) : CreateMatchStep1Effect()
    object NavigateToStep2 : CreateMatchStep1Effect()
    object NavigateToSummary : CreateMatchStep1Effect()
}
