package com.quadevik.presentation.feature.splash

/**
 * Default state: not loading and no data yet.
 */
data class SplashState(
        override val isLoading: Boolean = false,
        val data: String? = null
) : SplashViewState
