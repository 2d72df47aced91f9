/*
 * Requests the fragment sends to the share-step view model.
 */
package com.quadevik.presentation.feature.match.create.steps.third.share

sealed class ShareAction {
    object GenerateDeepLink : ShareAction()
    object ShareLink : ShareAction()
    object RequestStepTitle : ShareAction()
}
