/*
 * Screen state for match creation, holding only a loading flag.
 */
package com.quadevik.presentation.feature.match.create

data class CreateMatchState(
    val isLoading: Boolean = false,
)
