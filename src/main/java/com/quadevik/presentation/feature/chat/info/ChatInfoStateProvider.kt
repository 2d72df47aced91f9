/*
 * Exposes only the loading flag and row list of chat info state.
 */
package com.quadevik.presentation.feature.chat.info

interface ChatInfoStateProvider {
    val isLoading: Boolean
    val infoItems: List<ChatInfoItem>
}
