package com.quadevik.presentation.dialog.rating

/**
 * Represents the state of the loading process for choosing a rating.
 *
 * @property loading Indicates whether the loading process is ongoing.
 */
data class ChooseRatingState(val loading: Boolean = false) : LoadingState {
    /**
     * Indicates if the state is currently loading.
     *
     * @property isLoading The loading status, which is the same as the `loading` property.
     */
    override val isLoading: Boolean
        get() = loading
}
