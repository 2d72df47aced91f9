/*
 * The read-only slice of state the view renders: the progress flag and the link text.
 */
package com.quadevik.presentation.feature.match.create.steps.third.share

interface ShareViewState {
    val isDeepLinkGenerationInProgress: Boolean
    val deepLink: String?
}
