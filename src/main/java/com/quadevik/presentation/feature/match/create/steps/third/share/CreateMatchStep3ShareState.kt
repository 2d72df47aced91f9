/*
 * Full state of the step; the view reads only the ShareViewState fields, and match is kept for
 * sharing.
 */
package com.quadevik.presentation.feature.match.create.steps.third.share

import com.quadevik.domain.entities.match.IMatch

data class CreateMatchStep3ShareState(
    val isLoading: Boolean = false,
    override val isDeepLinkGenerationInProgress: Boolean = false,
    val match: IMatch? = null,
    override val deepLink: String? = null
) : ShareViewState
