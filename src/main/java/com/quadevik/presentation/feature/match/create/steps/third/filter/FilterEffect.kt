/*
 * One-off events the filter step emits: a toast message, the step title, and one of two navigation
 * targets after a successful save.
 */
package com.quadevik.presentation.feature.match.create.steps.third.filter

sealed class FilterEffect {
    data class ShowToast(val message: String) : FilterEffect()
    data class SetStepTitle(val title: String) : FilterEffect()
    object NavigateBackToSummary : FilterEffect()
    object NavigateNext : FilterEffect()
}
