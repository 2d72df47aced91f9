/*
 * Read-only flags the settings sheet renders: loading, muted and pinned.
 */
package com.quadevik.presentation.feature.chat.settings

interface ChatSettingsViewState {
    val isLoading: Boolean
    val isMuted: Boolean
    val isPinned: Boolean
}
