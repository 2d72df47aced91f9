package com.quadevik.presentation.feature.match.info

/**
 * Null notFound hides the not-found text; null actionButtonText hides the buttons.
 */
data class MatchInfoState(override val isLoading: Boolean = false,
                          override val notFound: Boolean? = null,
                          override val actionButtonText: String? = null,
                          override val matchInfoItem: MatchInfoItem? = null): IMatchInfoState
