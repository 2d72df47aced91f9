/*
 * Splash view model inputs: check the app with the launch intent, or upload user data.
 */
package com.quadevik.presentation.feature.splash

import android.content.Intent

sealed class SplashAction {
    data class CheckApp(val intent: Intent?) : SplashAction()

    data class UploadUserData(
        val action: String?,
        val actionTargetId: Int?
    ) : SplashAction()
}
