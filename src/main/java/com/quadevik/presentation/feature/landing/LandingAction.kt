/*
 * Defines the closed set of inputs the landing screen can report: field edits, clicks, an activity
 * result, and keyboard and transition changes. Inputs that carry values are data classes, and
 * events with no payload are singleton objects.
 */
package com.quadevik.presentation.feature.landing

import android.content.Intent

sealed class LandingAction {
    data class EmailChanged(val email: String) : LandingAction()
    data class PasswordChanged(val password: String) : LandingAction()
    data class ResetPasswordEmailChanged(val email: String) : LandingAction()
    data class OnLoginClick(val email: String, val password: String) : LandingAction()
    /**
     * Carries the three arguments of an activity result unchanged, and data may be null when the
     * result had no Intent.
     */
    data class CheckLoginWithFacebookResult(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    ) : LandingAction()

    data class OnResetPasswordClick(val email: String) : LandingAction()
    data class OnSceneTransitionCompleted(val transitionState: LandingTransitionState) :
        LandingAction()

    data class OnKeyboardVisibilityChanged(val isKeyboardOpen: Boolean) : LandingAction()

    object OnBackPressed : LandingAction()
    object OnSignUpClick : LandingAction()
    object OnFacebookLoginClick : LandingAction()
    object OnForgotPasswordBackClick : LandingAction()
    object OnStart : LandingAction()
}
