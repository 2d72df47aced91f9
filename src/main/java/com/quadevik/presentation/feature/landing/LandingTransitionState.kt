/*
 * Tracks a scene change's progress, and transitionToScene always resets it to STARTED.
 */
package com.quadevik.presentation.feature.landing

enum class LandingTransitionState {
    STARTED,
    IN_TRANSITION,
    COMPLETED
}
