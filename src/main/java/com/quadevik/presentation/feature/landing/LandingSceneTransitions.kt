package com.quadevik.presentation.feature.landing

/**
 * Begins a new transition, e.g. current LOGIN to FORGOT_PASSWORD gives previous LOGIN, current
 * FORGOT_PASSWORD, STARTED.
 */
fun LandingSceneState.toScene(scene: LandingScene) =
    this.copy(
        transitionState = LandingTransitionState.STARTED,
        previous = this.current,
        current = scene
    )

/**
 * Changes only the transition state; previous and current scenes stay as they are.
 */
fun LandingSceneState.toTransition(landingTransitionState: LandingTransitionState) =
    this.copy(transitionState = landingTransitionState)
