package com.quadevik.presentation.feature.landing

import com.quadevik.presentation.widgets.input.InputValue

/**
 * Starts settled on START, with previous equal to current and COMPLETED, so no transition is
 * pending. loadingMessage is the only field outside CreateClubAction.
 */
data class LandingState(
    override val email: InputValue = InputValue(),
    override val password: InputValue = InputValue(),
    override val resetPassword: InputValue = InputValue(),
    override val sceneState: LandingSceneState = LandingSceneState(
        transitionState = LandingTransitionState.COMPLETED,
        previous = LandingScene.START,
        current = LandingScene.START
    ),
    override val title: String = "",
    override val isLoading: Boolean = false,
    val loadingMessage: String = "",
    override val loginButtonText: String = "",
    override val loginButtonDrawableID: Int = -1
) : CreateClubAction
