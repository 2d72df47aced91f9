/*
 * Turns in-app notification events into data refreshes and chat snackbar effects. Each
 * InAppNotificationEvent goes through actionHandler, which runs the matching use cases through
 * EffectViewModel's executeUseCase. A chat message is deserialized first. The result drives a
 * ShowChatSnackbar effect, and then either an update of that chat's last message or a refresh of
 * the whole chat list. The class keeps no mutable state of its own beyond what it passes to
 * EffectViewModel.
 */
package com.quadevik.presentation.core

import android.content.Context
import android.text.TextUtils
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.chats.messages.RenewChatLastMessageParams
import com.quadevik.domain.chats.messages.RenewChatLastMessageUseCase
import com.quadevik.domain.connections.filter.GetConnectionsUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersUseCase
import com.quadevik.domain.matchinvite.usecase.RefreshOpenMatchesUseCase
import com.quadevik.domain.notifications.usecases.FetchNotifications
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import com.quadevik.domain.usecase.chat.DeserializeChatMessageParams
import com.quadevik.domain.usecase.chat.DeserializeChatMessageUseCase
import com.quadevik.domain.usecase.chat.GetUserChats
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesFetcher
import com.quadevik.domain.usecase.openmatch2.OpenMatchesUseCase
import kotlin.coroutines.CoroutineContext

/**
 * Each use case serves one or more event branches below. The EffectViewModel type arguments make
 * InAppNotificationEvent the action type and ChatNotification the effect type, with Defaults as
 * the initial state.
 */
class ScalaViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: Defaults = Defaults,
    private val fetchNotificationsUseCase: FetchNotifications,
    private val chatsForceUpdateUseCase: GetUserChats,
    private val connectionsForceUpdateUseCase: GetConnectionsUseCase,
    private val inboxConnectionsForceUpdateUseCase: GetInboxUsersUseCase,
    private val outboxConnectionsForceUpdateUseCase: GetOutboxConnectionsUseCase,
    private val outboxMatchesForceUpdateUseCase: OpenMatchesUseCase,
    private val matchInvitesForceUpdateUseCase: RefreshOpenMatchesUseCase,
    private val scheduledMatchesForceUpdateUseCase: ScheduledMatchesInteractorAlt,
    private val matchResultsForceUpdateUseCase: ClosedMatchesFetcher,
    private val deserializeChatMessageUseCase: DeserializeChatMessageUseCase,
    private val renewChatLastMessageUseCase: RenewChatLastMessageUseCase
) : EffectViewModel<Any, Defaults, InAppNotificationEvent, ChatNotification>(
    failureHandler,
    baseContext,
    initialState) {

    /**
     * Every event except ChatMessage refreshes notifications first. The other calls force-update
     * only the data that the event affects.
     */
    override val actionHandler: (InAppNotificationEvent) -> Unit = { action ->
        when (action) {
            is InAppNotificationEvent.Idle -> fetchNotifications()
            is InAppNotificationEvent.Connections -> {
                // Connection events force-update the general, inbox and outbox connection lists,
                // each with a Unit parameter.
                fetchNotifications()
                executeUseCase(connectionsForceUpdateUseCase, Unit)
                executeUseCase(inboxConnectionsForceUpdateUseCase, Unit)
                executeUseCase(outboxConnectionsForceUpdateUseCase, Unit)
            }
            is InAppNotificationEvent.Dismissed -> {
                fetchNotifications()
                // Only match invites are refreshed for this event.
                executeUseCase(matchInvitesForceUpdateUseCase, Unit)
            }
            is InAppNotificationEvent.Empty -> {
                fetchNotifications()
                // Refreshes match invites, the outbox open matches and the scheduled matches.
                executeUseCase(matchInvitesForceUpdateUseCase, Unit)
                executeUseCase(outboxMatchesForceUpdateUseCase, Unit)
                executeUseCase(scheduledMatchesForceUpdateUseCase, Unit)
            }
            is InAppNotificationEvent.Hidden -> fetchNotifications()
            is InAppNotificationEvent.Pending -> {
                fetchNotifications()
                // Refreshes scheduled matches only.
                executeUseCase(scheduledMatchesForceUpdateUseCase, Unit)
            }
            is InAppNotificationEvent.Closed -> {
                fetchNotifications()
                // Refreshes scheduled matches plus closed match results.
                executeUseCase(scheduledMatchesForceUpdateUseCase, Unit)
                executeUseCase(matchResultsForceUpdateUseCase, Unit)
            }
            is InAppNotificationEvent.ChatMessage -> {
                // TextUtils.isEmpty is true for null or zero-length text, so a missing body skips
                // deserialization and shows the snackbar with no chat id.
                if (!TextUtils.isEmpty(action.body)) {
                    // The lambda receives the deserialized message; the snackbar effect is sent
                    // before any data update starts.
                    executeUseCase(deserializeChatMessageUseCase, DeserializeChatMessageParams(action.body), { chatMessage ->
                        sendEffect(ChatNotification.ShowChatSnackbar(action.title, action.message, chatMessage.chatId))
                        // Copied into a local so the null check below smart-casts it to a non-null
                        // id for RenewChatLastMessageParams.
                        val chatId = chatMessage.chatId
                        if (chatId != null) {
                            // With a known chat id, only that chat's last message is renewed from
                            // the received message.
                            executeUseCase(renewChatLastMessageUseCase, RenewChatLastMessageParams(chatId, chatMessage))
                        } else {
                            // Without a chat id, the whole chat list is force-updated instead.
                            executeUseCase(chatsForceUpdateUseCase, Unit)
                        }
                    })
                } else {
                    sendEffect(ChatNotification.ShowChatSnackbar(action.title, action.message, null))
                }
            }
        }
    }

    /**
     * Shared by every branch except ChatMessage; passes Unit as the use case parameter.
     */
    private fun fetchNotifications() {
        executeUseCase(fetchNotificationsUseCase, Unit)
    }

}
