/*
 * Turns chat info actions into use case calls and keeps the screen state: the chat, a loading flag
 * and the list rows built from that chat. Retry loads the chat and fills the rows, or emits
 * navigate-back on failure. Title and avatar edits set loading, run their use case and replace the
 * chat and rows with the returned chat. Hold actions only emit effects on success, to open chat
 * settings or to refresh. A chat title validation failure becomes a toast.
 */
package com.quadevik.presentation.feature.chat.info

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.chats.settings.UpdateChatAvatarParams
import com.quadevik.domain.chats.settings.UpdateChatImageUseCase
import com.quadevik.domain.chats.settings.UpdateChatTitleParams
import com.quadevik.domain.chats.settings.UpdateChatTitleUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.view.chatTitleErrorMessage
import kotlin.coroutines.CoroutineContext

class ChatInfoViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ChatInfoState = ChatInfoState(),
    userHoldUseCase: HoldUserUseCase,
    chatHoldUseCase: HoldChatUseCase,
    chatRestoreUseCase: GetChatUseCase,
    updateChatAvatarUseCase: UpdateChatImageUseCase,
    updateChatTitleUseCase: UpdateChatTitleUseCase
) : EffectViewModel<ChatInfoStateProvider, ChatInfoState, ChatInfoAction, ChatInfoEffect>(
    failureHandler = failureHandler,
    baseContext = baseContext,
    initialState = initialState
) {

    /**
     * While state.chat is null, HoldChatClick, OnUpdateTitleClick and UpdateChatAvatar do nothing;
     * OnMemberClick runs whether or not a chat is present.
     */
    override val actionHandler: (ChatInfoAction) -> Unit = { action ->
        when (action) {
            // Params are Unit, so the use case decides which chat to load; a null result leaves
            // the state untouched, while a failure leaves the screen.
            ChatInfoAction.Retry -> executeUseCase(
                useCase = chatRestoreUseCase,
                params = Unit,
                onFailure = ::handleGetChatFailure,
                onSuccess = { it?.let(::handleGetChatResult) }
            )
            is ChatInfoAction.HoldChatClick -> state.chat?.let { chat ->
                executeUseCase(
                    useCase = chatHoldUseCase,
                    params = chat,
                    onSuccess = { emitEffect(ChatInfoEffect.ShowChatSettings(chatId = chat.id)) }
                )
            }
            is ChatInfoAction.OnMemberClick -> executeUseCase(
                useCase = userHoldUseCase,
                params = action.chatMember,
                onSuccess = { emitEffect(ChatInfoEffect.Refresh) }
            )
            is ChatInfoAction.OnUpdateTitleClick -> state.chat?.let { chat ->
                updateState(state.copy(isLoading = true))
                // isLoading was set just above; this success callback is the only place in this
                // branch that clears it, and the rows are rebuilt from the returned chat so the
                // General row holds the updated chat.
                executeUseCase(
                    useCase = updateChatTitleUseCase,
                    params = UpdateChatTitleParams(
                        chat = chat,
                        title = action.title
                    ),
                    onSuccess = { updateChat ->
                        updateState(state.copy(
                            chat = updateChat,
                            isLoading = false,
                            infoItems = buildMemberItems(updateChat)
                        ))
                    }
                )
            }
            is ChatInfoAction.UpdateChatAvatar -> state.chat?.let { chat ->
                updateState(state.copy(isLoading = true))
                // Same flow as the title update: the avatar path goes to the use case, and the
                // returned chat replaces both the stored chat and the rows.
                executeUseCase(
                    useCase = updateChatAvatarUseCase,
                    params = UpdateChatAvatarParams(
                        chat = chat,
                        imagePath = action.filePath
                    ),
                    onSuccess = { updateChat ->
                        updateState(state.copy(
                            chat = updateChat,
                            isLoading = false,
                            infoItems = buildMemberItems(updateChat)
                        ))
                    }
                )
            }
        }
    }

    // Loading always stops; invalid chat titles are shown as a toast, everything else goes to the base handler.
    override fun handleFailure(failure: IFailure, doOnInternetConnected: (() -> Unit)?) {
        // The reset comes before the dispatch, so a validation failure that ends in a toast still
        // leaves the screen out of loading.
        updateState(state.copy(isLoading = false))
        when (failure) {
            is ValidationFailure.WrongChatTitle -> {
                // The failure's cause is turned into display text with the application context.
                emitEffect(ChatInfoEffect.ShowToast(message = failure.cause.chatTitleErrorMessage(
                    context = appContext
                )))
            }
            else -> super.handleFailure(failure, doOnInternetConnected)
        }
    }

    /**
     * Matches the onFailure signature but ignores both arguments: any load failure sends the user
     * back, and no retry hook is used.
     */
    private fun handleGetChatFailure(failure: IFailure, doOnInternetConnected: (() -> Unit)?) {
        emitEffect(ChatInfoEffect.NavigateBack)
    }

    private fun handleGetChatResult(chat: Chat) {
        // The copy keeps isLoading as it was; only the chat and the rows change.
        updateState(state.copy(
            chat = chat,
            infoItems = buildMemberItems(chat)
        ))
    }

    /**
     * Rows are General, then the members label, then one Member row per member in chat order; for
     * example, three members give five rows, and no members give two.
     */
    private fun buildMemberItems(chat: Chat) = buildList<ChatInfoItem> {
        add(ChatInfoItem.General(chat))
        add(ChatInfoItem.Label(appContext.getString(R.string.label_members)))
        addAll(chat.members.map(ChatInfoItem::Member))
    }

}
