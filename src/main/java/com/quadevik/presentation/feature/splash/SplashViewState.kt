/*
 * Minimal view contract: the loading flag the splash activity observes.
 */
package com.quadevik.presentation.feature.splash

interface SplashViewState {
    val isLoading: Boolean
}
