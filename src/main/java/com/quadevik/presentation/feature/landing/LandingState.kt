package com.quadevik.presentation.feature.landing

import com.quadevik.presentation.widgets.input.InputValue

/**
 * Starts settled on START, with previous equal to current and COMPLETED, so no transition is
 * pending. loadingMessage is the only field outside LandingModel.
 */
data class LandingState(
    val email: InputValue = InputValue(),
    val password: InputValue = InputValue(),
    val resetPassword: InputValue = InputValue(),
    override val sceneState: LandingSceneState = LandingSceneState(
        transitionState = LandingTransitionState.COMPLETED,
        previous = LandingScene.START,
        current = LandingScene.START
    ),
    override val title: String = "",
    override val isLoading: Boolean = false,
    val loadingMessage: String = "",
    override val loginButtonText: String = "",
    val loginButtonDrawableId: Int = -1
) : LandingModel {
    override val emailInput get() = email
    override val passwordInput get() = password
    override val resetEmailInput get() = resetPassword
    override val loginButtonTint get() = loginButtonDrawableId
}
