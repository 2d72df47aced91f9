/*
 * One-shot events for the settings sheet: show a toast, or close.
 */
package com.quadevik.presentation.feature.chat.settings

sealed class ChatSettingsEffect {
    data class ShowToast(val message: String) : ChatSettingsEffect()
    object Dismiss : ChatSettingsEffect()
}
