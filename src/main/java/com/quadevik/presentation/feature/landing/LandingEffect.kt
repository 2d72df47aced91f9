/*
 * Lists the one-off outputs for the landing screen: messages, dialogs and navigation targets. Only
 * the toast, snackbar and reset-link dialog carry data.
 */
package com.quadevik.presentation.feature.landing

sealed class LandingEffect {
    data class ShowToast(val message: String) : LandingEffect()
    data class ShowSnackBar(val message: String) : LandingEffect()
    data class ShowResetPasswordLinkSentDialog(val email: String) : LandingEffect()

    object ShowLoadingDialog : LandingEffect()
    object NavigateToSignUp : LandingEffect()
    object NavigateToLogin : LandingEffect()
    object NavigateToForgotPassword : LandingEffect()
    object NavigateToHome : LandingEffect()
    object NavigateToMain : LandingEffect()
}
