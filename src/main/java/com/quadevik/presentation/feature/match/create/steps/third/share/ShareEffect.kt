/*
 * One-off events from the view model that the fragment handles: sharing, toasts and the step
 * title.
 */
package com.quadevik.presentation.feature.match.create.steps.third.share

import com.quadevik.domain.entities.match.IMatch

sealed class ShareEffect {
    data class ShareDeepLink(val match: IMatch, val deepLink: String): ShareEffect()
    data class ShowToast(val message: String): ShareEffect()
    data class SetStepTitle(val title: String): ShareEffect()
}
