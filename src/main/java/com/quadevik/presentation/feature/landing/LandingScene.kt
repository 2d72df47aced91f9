/*
 * Names the five landing scenes a transition can move between.
 */
package com.quadevik.presentation.feature.landing

enum class LandingScene {
    START,
    LOGIN,
    LOGIN_FULL,
    FORGOT_PASSWORD,
    FORGOT_PASSWORD_FULL
}
