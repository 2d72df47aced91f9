/*
 * Pairs the scene being entered with the one left, plus transition progress.
 */
package com.quadevik.presentation.feature.landing

data class LandingSceneState(
    val transitionState: LandingTransitionState,
    val previous: LandingScene,
    val current: LandingScene
)
