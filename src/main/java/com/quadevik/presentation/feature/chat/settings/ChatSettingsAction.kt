/*
 * Lists the user actions the chat settings screen sends to its view model.
 */
package com.quadevik.presentation.feature.chat.settings

sealed class ChatSettingsAction {
    object RestoreChatAction: ChatSettingsAction()
    object DismissAction: ChatSettingsAction()
    object ToggleMuteAction: ChatSettingsAction()
    object TogglePinAction: ChatSettingsAction()
}
