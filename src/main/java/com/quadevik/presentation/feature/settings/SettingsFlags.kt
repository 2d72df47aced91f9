/*
 * Exposes two read-only flags: loading in progress and unsaved user profile changes.
 */
package com.quadevik.presentation.feature.settings

interface SettingsFlags {
    val isLoading: Boolean
    val isUserProfileChanged: Boolean
}
