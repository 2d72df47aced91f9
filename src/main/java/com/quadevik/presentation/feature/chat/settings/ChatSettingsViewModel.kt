/*
 * Drives the chat settings screen. Actions arrive through actionHandler, which either loads the
 * chat or toggles its mute and pin flags through use cases, then writes the results into state.
 * State keeps the chat together with copies of its isMuted and isPinned flags, and every update
 * changes both. A failed chat load dismisses the screen through an effect, while failures that
 * reach handleFailure also clear the loading flag.
 */
package com.quadevik.presentation.feature.chat.settings

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.chats.settings.MuteChatParams
import com.quadevik.domain.chats.settings.MuteChatUseCase
import com.quadevik.domain.chats.settings.PinChatParams
import com.quadevik.domain.chats.settings.PinChatUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class ChatSettingsViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ChatSettingsState = ChatSettingsState(),
    chatRestoreUseCase: GetChatUseCase,
    pinChatUseCase: PinChatUseCase,
    muteChatUseCase: MuteChatUseCase
): EffectViewModel<ChatSettingsViewState, ChatSettingsState, ChatSettingsAction, ChatSettingsEffect>(failureHandler, baseContext, initialState) {

    override val actionHandler: (ChatSettingsAction) -> Unit = {
        when (it) {
            ChatSettingsAction.RestoreChatAction -> {
                // A null chat result is ignored and leaves state unchanged; a failure goes to
                // handleGetChatFailure rather than the shared handler.
                executeUseCase(chatRestoreUseCase, Unit, { it?.let(this::handleGetChatResult) }, this::handleGetChatFailure)
            }
            // Dismissal needs no state change here.
            ChatSettingsAction.DismissAction -> { }
            ChatSettingsAction.ToggleMuteAction -> {
                // Nothing happens until a chat is loaded. The request sends the negated flag. On
                // success the same negation, taken from the chat captured before the call, is
                // written into both the chat's pivot and the isMuted copy. For example, an unmuted
                // chat sends isMuted true and ends with both values true and isLoading false.
                state.chat?.let { chat ->
                    updateState(state.copy(isLoading = true))
                    executeUseCase(
                        muteChatUseCase,
                        MuteChatParams(chat.id, !chat.pivot.isMuted),
                        onSuccess = {
                            val isMuted = !chat.pivot.isMuted
                            updateState(state.copy(
                                chat = chat.copy(pivot = chat.pivot.copy(isMuted = isMuted)),
                                isMuted = isMuted,
                                isLoading = false
                            ))
                        }
                    )
                }
            }
            ChatSettingsAction.TogglePinAction -> {
                // Works the same way as the mute toggle but for the pin flag, and is likewise
                // ignored when no chat is loaded.
                state.chat?.let { chat ->
                    updateState(state.copy(isLoading = true))
                    executeUseCase(pinChatUseCase,
                        PinChatParams(chat.id, !chat.pivot.isPinned),
                        onSuccess = {
                            val isPinned = !chat.pivot.isPinned
                            updateState(state.copy(
                                chat = chat.copy(pivot = chat.pivot.copy(isPinned = isPinned)),
                                isPinned = isPinned,
                                isLoading = false
                            ))
                        }
                    )
                }
            }
        }
    }

    /**
     * Copies the pivot's mute and pin flags into state so the copies match the loaded chat.
     */
    private fun handleGetChatResult(chat: Chat) {
        updateState(state.copy(
            chat = chat,
            isMuted = chat.pivot.isMuted,
            isPinned = chat.pivot.isPinned
        ))
    }

    /**
     * A failed mute or pin ends loading before the failure is reported as usual.
     */
    override fun handleFailure(failure: IFailure, function: (() -> Unit)?) {
        updateState(state.copy(isLoading = false))
        super.handleFailure(failure, function)
    }
    /**
     * Any failure to load the chat closes the screen, and the retry callback is not used.
     */
    private fun handleGetChatFailure(failure: IFailure, retry: (() -> Unit)?) {
        sendEffect(ChatSettingsEffect.Dismiss)
    }

}
