/*
 * Pure helpers that return updated copies of a LandingSceneState without changing the input.
 */
package com.quadevik.presentation.feature.landing

/**
 * Moving from START to LOGIN gives previous START, current LOGIN and a STARTED transition.
 */
fun transitionToScene(sceneState: LandingSceneState, current: LandingScene) =
    sceneState.copy(
        transitionState = LandingTransitionState.STARTED,
        previous = sceneState.current,
        current = current
    )

fun withTransitionState(sceneState: LandingSceneState, landingTransitionState: LandingTransitionState) =
    sceneState.copy(transitionState = landingTransitionState)
