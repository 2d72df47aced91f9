/*
 * Turns user actions on the messages screen into use-case calls, and turns the notification and
 * chat lists those calls return into one ordered list of screen items. Two long-lived flow
 * collectors, and the force-refresh callback, write notifications or chats into state and then
 * call refreshItems. That rebuilds messageItems and hasContent from the latest state. The
 * OnCreateChatClick action starts both collectors and triggers a soft chat fetch, so the list
 * stays empty until it has been sent. Navigation and messages leave through emitted effects, and
 * each navigation is preceded by a hold call for the chosen user, match or chat.
 */
package com.quadevik.presentation.feature.main.messages

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.isCurrentUserOwner
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.usecase.chat.GetUserChats
import com.quadevik.domain.usecase.chat.ObserveUserChats
import com.quadevik.domain.chats.delete.DeleteChatParams
import com.quadevik.domain.chats.delete.DeleteChatUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.notifications.usecases.ClearNotifications
import com.quadevik.domain.notifications.usecases.FetchNotifications
import com.quadevik.domain.notifications.usecases.FetchNotificationsFlow
import com.quadevik.domain.notifications.usecases.RemoveNotification
import com.quadevik.domain.notifications.usecases.RemoveNotificationParams
import com.quadevik.domain.users.relations.GetUserByIdParams
import com.quadevik.domain.users.relations.GetUserByIdUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import java.util.Comparator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Receives every use case through the constructor, so the action handler can reach them;
 * initialState defaults to an empty MessagesState.
 */
class MessagesViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: MessagesState = MessagesState(),
    notificationsListenerUseCase: FetchNotificationsFlow,
    fetchNotificationsUseCase: FetchNotifications,
    removeNotificationUseCase: RemoveNotification,
    removeAllNotificationsUseCase: ClearNotifications,
    chatsObserverUseCase: ObserveUserChats,
    chatsSoftUpdateUseCase: FetchUserChats,
    chatsForceUpdateUseCase: GetUserChats,
    getUserByIdUseCase: GetUserByIdUseCase,
    getMatchByIdUseCase: GetMatchByIdUseCase,
    userHoldUseCase: HoldUserUseCase,
    matchHoldUseCase: HoldMatchUseCase,
    chatHoldUseCase: HoldChatUseCase,
    chatDeleteUseCase: DeleteChatUseCase
) : EffectViewModel<MessagesViewState, MessagesState, MessagesAction, MessagesEffect>(failureHandler, baseContext, initialState) {

    /**
     * Dispatches each MessagesAction to its use cases. Each success callback then updates state or
     * emits one effect.
     */
    override val actionHandler: (MessagesAction) -> Unit = { action ->
        when (action) {
            is MessagesAction.OnCreateChatClick -> {
                // Subscribing here rather than at construction means nothing is observed until
                // this action arrives; sending it again replaces the earlier collectors instead of
                // adding new ones.
                executeFlowUseCase(notificationsListenerUseCase, Unit, ::notificationsListener)
                executeFlowUseCase(chatsObserverUseCase, Unit, ::chatsListener)
                executeUseCase(chatsSoftUpdateUseCase, Unit)
            }
            is MessagesAction.OnBackClick -> {
                // Marks refreshing before the forced fetch, and its callback clears the flag again
                // on success. A failure is left to handleFailure.
                setState {
                    copy(isRefreshing = true)
                }
                executeUseCase(chatsForceUpdateUseCase, Unit) { chats ->
                    setState {
                        copy(chats = chats, isRefreshing = false)
                    }
                    // The new chats go into state first, because refreshItems reads them from
                    // state rather than receiving them as an argument.
                    refreshItems()
                }


            }
            is MessagesAction.OnNotificationClick -> {
                logger.logDebug(
                    TAG,
                    "MessagesAction.OnNotificationClick -> type ${action.notification.type}, objectId: ${action.notification.objectId}"
                )
                // Notifications that are neither connection nor match events are only logged and
                // cause no navigation.
                if (action.notification.isConnectionEvent()) {
                    executeUseCase(
                        getUserByIdUseCase,
                        GetUserByIdParams(UserId(action.notification.objectId))
                    ) { user ->
                        executeUseCase(userHoldUseCase, user) {
                            emitEffect(MessagesEffect.ShowUserProfile(user))
                        }

                    }
                } else if (action.notification.isMatchEvent()) {
                    executeUseCase(
                        getMatchByIdUseCase,
                        GetMatchByIdParams(MatchId(action.notification.objectId))
                    ) { match ->
                        if (match is OpenMatch && !match.isCurrentUserOwner) {
                            MatchDetailsActivityNew.setInvitee(true)
                        }
                        executeUseCase(matchHoldUseCase, match) {
                            emitEffect(MessagesEffect.ShowMatchInfo(match))
                        }

                    }
                }

            }

            is MessagesAction.OnRemoveNotificationClick -> {
                executeUseCase(
                    removeNotificationUseCase,
                    RemoveNotificationParams(action.notification.id)
                )
            }

            is MessagesAction.OnSearchClick -> {
                executeUseCase(removeAllNotificationsUseCase, Unit)
            }

            is MessagesAction.OnChatClick -> {
                logger.logDebug(TAG, "MessagesAction.OnChatClick")
                executeUseCase(chatHoldUseCase, action.chat) {
                    emitEffect(MessagesEffect.NavigateToChats(action.chat))
                }
            }

            is MessagesAction.PerformOpenChatByMessageId -> {
                // Finds the first chat whose last message id equals the requested one. If chats
                // are still null or nothing matches, the action is silently ignored.
                state.chats?.firstOrNull { it.pivot.lastMessage?.id?.value == action.messageId }?.let { chat ->
                    executeUseCase(chatHoldUseCase, chat) {
                        emitEffect(MessagesEffect.NavigateToChatsByMessageId(chat))
                    }
                }
            }

            is MessagesAction.OnChatDeleteClick -> {
                logger.logDebug(TAG, "MessagesAction.OnChatDeleteClick")
                // Passes its own failure callback, so a failed delete shows a toast with the
                // failure's message, while success emits Dismiss.
                executeUseCase(chatDeleteUseCase, DeleteChatParams(action.chat), {
                    emitEffect(MessagesEffect.Dismiss)
                }, { failure, _ ->
                    emitEffect(MessagesEffect.ShowToast("${failure.errorMessage}"))
                })
            }
        }
    }

    /**
     * Rebuilds the whole item list each time. It puts one Notifications block first if there are
     * any, then one item per chat in state order. For example, 2 notifications and 3 chats give 4
     * items and hasContent = true; if both lists are empty or null, the list is empty and
     * hasContent = false.
     */
    private fun refreshItems()  {
        runBlocking{
            val list = mutableListOf<MessageItem>()
            state.notifications?.let {
                if (it.isNotEmpty()) {
                    list.add(MessageItem.Notifications(it))
                }
            }
            state.chats?.let { chats ->
                if (chats.isNotEmpty()) {
                    chats.forEach { chat ->
                        if (chat.type == ChatType.PEER_TO_PEER) {
                            list.add(MessageItem.ChatPeerToPeer(chat))
                        } else {
                            list.add(MessageItem.ChatGroup(chat))
                        }
                    }
                }
            }
            updateState {copy(hasContent = list.size > 0, messageItems = list)}
        }
    }

    /**
     * Holds the running collectors so each listener can cancel the previous one before starting
     * again.
     */
    private var notificationsJob: Job? = null
    private var chatsJob: Job? = null

    private fun notificationsListener(notifications: Flow<List<Notification>>) {
        notificationsJob?.cancel()
        notificationsJob = launch{
            notifications.collect {
                // Sorted by the comparator below, so the oldest notification comes first in the
                // Notifications block.
                setState { copy(notifications = it.sortedWith(NotificationComparator)) }
                refreshItems()
            }
        }
    }

    private fun chatsListener(chats: Flow<List<Chat>>) {
        logger.logDebug(TAG, "chatsListener -> ...")
        chatsJob?.cancel()
        chatsJob = launch{
            chats.collect {
                logger.logDebug(TAG, "chatsListener -> chats.size: ${it.size}")
                setState { copy(chats = it) }
                refreshItems()
            }
        }
    }

    /**
     * Any failure that reaches here clears isRefreshing before the base handling runs. This keeps
     * a failed forced chat refresh from leaving the refreshing flag stuck on.
     */
    override fun handleFailure(failure: IFailure, callback: (() -> Unit)?) {
        logger.logDebug(TAG, "handleFailure -> failure: $failure")
        setState { copy(isRefreshing = false) }
        super.handleFailure(failure, callback)
    }

    /**
     * Orders notifications by createdAtMs, ascending. For example, 100 against 200 returns -1, so
     * the notification created at 100 sorts first, and equal times return 0.
     */
    private object NotificationComparator : Comparator<Notification> {
        override fun compare(notification1: Notification, notification2: Notification): Int =
            when {
                notification1.createdAtMs < notification2.createdAtMs -> -1
                notification1.createdAtMs == notification2.createdAtMs -> 0
                else -> +1
            }
    }
}
