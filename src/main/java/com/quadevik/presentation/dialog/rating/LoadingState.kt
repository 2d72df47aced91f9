package com.quadevik.presentation.dialog.rating

/**
 * Interface representing the loading state.
 *
 * This interface defines a contract for any class that needs to indicate whether
 * an operation is currently in progress (i.e., loading).
 */
interface LoadingState {
    /**
     * Indicates whether the current state is loading.
     *
     * @return `true` if the state is loading, `false` otherwise.
     */
    val isLoading: Boolean
}
