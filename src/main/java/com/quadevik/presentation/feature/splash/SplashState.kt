/*
 * Splash screen state whose isLoading flag toggles the progress bar.
 */
package com.quadevik.presentation.feature.splash

data class SplashState(
    override val isLoading: Boolean = false,
    val data: String? = null
) : SplashViewState
