/*
 * One-shot navigation results from the splash view model: restart, complete account, logged in,
 * league payment fallback.
 */
package com.quadevik.presentation.feature.splash

sealed class SplashEffect {
    object Restart : SplashEffect()
    object CompleteAccount : SplashEffect()
    data class OnUserLoggedIn(val action: String?, val actionTargetId: Int?) : SplashEffect()
    data class OnLeaguePaymentFallback(val action: String, val actionTargetId: Int?) : SplashEffect()
}
