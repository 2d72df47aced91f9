/*
 * Provides MessagesViewModel instances to Koin. Invoke pulls the shared context, coroutine context
 * and failure handler from the scope, along with the notification stream and the fetch, remove and
 * clear operations. It also pulls the chat observe, get and fetch operations, the user and match
 * lookups, the user, match and chat holders, and chat deletion. It then passes sixteen
 * scope-resolved arguments to the view model constructor, and each call produces a separate view
 * model.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.usecase.chat.GetUserChats
import com.quadevik.domain.usecase.chat.ObserveUserChats
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.chats.delete.DeleteChatUseCase
import com.quadevik.domain.users.relations.GetUserByIdUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.notifications.usecases.FetchNotifications
import com.quadevik.domain.notifications.usecases.FetchNotificationsFlow
import com.quadevik.domain.notifications.usecases.ClearNotifications
import com.quadevik.domain.notifications.usecases.RemoveNotification
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.main.messages.MessagesViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagesViewModelFactory : (Scope, DefinitionParameters) -> MessagesViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): MessagesViewModel {
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        // Notification and chat dependencies are resolved in this order, and since each get throws
        // on a missing binding, the first unbound type here is the one reported.
        val fetchNotificationsFlow = scope.get<FetchNotificationsFlow>()
        val fetchNotifications = scope.get<FetchNotifications>()
        val removeNotification = scope.get<RemoveNotification>()
        val clearNotifications = scope.get<ClearNotifications>()
        val observeUserChats = scope.get<ObserveUserChats>()
        val getUserChats = scope.get<GetUserChats>()
        val fetchUserChats = scope.get<FetchUserChats>()
        val getUserByIdUseCase = scope.get<GetUserByIdUseCase>()
        val getMatchByIdUseCase = scope.get<GetMatchByIdUseCase>()
        val holdUserUseCase = scope.get<HoldUserUseCase>()
        val holdMatchUseCase = scope.get<HoldMatchUseCase>()
        val holdChatUseCase = scope.get<HoldChatUseCase>()
        val deleteChatUseCase = scope.get<DeleteChatUseCase>()

        // Each named argument is matched to a binding through its declared constructor type. Names
        // like chatsSoftUpdateUseCase and chatsForceUpdateUseCase do not decide which of the chat
        // operations above they receive.
        return MessagesViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            notificationsListenerUseCase = scope.get(),
            fetchNotificationsUseCase = scope.get(),
            removeNotificationUseCase = scope.get(),
            removeAllNotificationsUseCase = scope.get(),
            chatsObserverUseCase = scope.get(),
            chatsSoftUpdateUseCase = scope.get(),
            chatsForceUpdateUseCase = scope.get(),
            getUserByIdUseCase = scope.get(),
            getMatchByIdUseCase = scope.get(),
            userHoldUseCase = scope.get(),
            matchHoldUseCase = scope.get(),
            chatHoldUseCase = scope.get(),
            chatDeleteUseCase = scope.get(),
        )
    }
}
