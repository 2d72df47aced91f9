package com.quadevik.presentation.feature.match.info

interface MatchInfoState {
    val isLoading: Boolean
    /**
     * MatchInfoViewModel sets this only to true, on a load failure.
     */
    val isFailed: Boolean?
    val matchItem: MatchInfoItem?
    val actionLabel: String?
}

/**
 * Null isFailed hides the not-found text; null actionLabel hides the buttons.
 */
data class MatchInfoViewState(override val isLoading: Boolean = false,
                              override val isFailed: Boolean? = null,
                              override val actionLabel: String? = null,
                              override val matchItem: MatchInfoItem? = null): MatchInfoState
