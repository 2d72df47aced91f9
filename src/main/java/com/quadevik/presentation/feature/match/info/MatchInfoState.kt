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
