/*
 * Read-only snapshot that LandingView.render draws: scene state, three inputs, login button text
 * and tint, title and loading flag.
 */
package com.quadevik.presentation.feature.landing

import com.quadevik.presentation.widgets.input.InputValue

interface LandingModel {

    val sceneState: LandingSceneState

    val emailInput: InputValue

    val resetEmailInput: InputValue

    val passwordInput: InputValue

    val loginButtonText: String

    val loginButtonTint: Int

    val title: String

    val isLoading: Boolean
}
