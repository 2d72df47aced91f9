/*
 * Drives the main screen. Actions arrive through actionHandler, and state holds the latest
 * notifications and chats with a combined badge count. Initialization collects two flows in jobs
 * held here and also starts one-off chat and connection loads. A dynamic link is parsed from an
 * Intent and re-dispatched as an action that sends an effect or a fetch. Opening a match or user
 * fetches it and stores it through a hold use case, and only then sends the showing effect.
 */
package com.quadevik.presentation.feature.main

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.matches.reset.LoadConnectionsOverviewUseCase
import com.quadevik.domain.notifications.usecases.FetchNotificationsFlow
import com.quadevik.domain.player.isCurrentUserOwner
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.usecase.chat.ObserveUserChats
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.usecase.match.GetSharedMatchByIdParams
import com.quadevik.domain.usecase.match.GetSharedMatchByIdUseCase
import com.quadevik.domain.users.relations.GetUserByIdParams
import com.quadevik.domain.users.relations.GetUserByIdUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.support.ChatType2
import com.quadevik.presentation.support.DeepLinkHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MainViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: MainState = MainState(),
    loadConnectionsOverviewUseCase: LoadConnectionsOverviewUseCase,
    fetchNotificationsFlow: FetchNotificationsFlow,
    observeUserChats: ObserveUserChats,
    fetchUserChats: FetchUserChats,
    getSharedMatchByIdUseCase: GetSharedMatchByIdUseCase,
    holdMatchUseCase: HoldMatchUseCase,
    getMatchByIdUseCase: GetMatchByIdUseCase,
    getUserByIdUseCase: GetUserByIdUseCase,
    holdUserUseCase: HoldUserUseCase
) : EffectViewModel<MainState, MainState, MainAction, MainEffect>(failureHandler, baseContext, initialState) {

    override val actionHandler: (MainAction) -> Unit = { action ->
        when (action) {
            is MainAction.InitAction -> {
                // Each listener cancels any earlier collector before collecting a new flow, so a
                // repeated InitAction replaces the collectors instead of adding more.
                executeFlowUseCase(fetchNotificationsFlow, Unit, ::notificationsListener)
                executeFlowUseCase(observeUserChats, Unit, ::chatsListener)
                executeUseCase(fetchUserChats, Unit)
                executeUseCase(loadConnectionsOverviewUseCase, Unit)
            }
            is MainAction.CheckDynamicLinkIntent -> {
                DeepLinkHelper.checkDynamicLink(action.intent, object : DeepLinkHelper.DeepLinkCallback {
                    override fun onLinkParsed(chatType: ChatType2, id: Int?) {
                        // Re-dispatching keeps all link handling in the CheckDynamicLinkAction
                        // branch.
                        dispatchAction(MainAction.CheckDynamicLinkAction(chatType, id))
                    }

                    override fun onError() = Unit
                })
            }
            is MainAction.CheckDynamicLinkAction -> {
                val targetId = action.targetId
                when (action.action) {
                    // A match link without an id does nothing. With an id, the shared match is
                    // fetched and held, and the dialog effect is sent only from the hold callback,
                    // after the match is stored.
                    ChatType2.MATCH_OPEN -> if (targetId != null) {
                        executeUseCase(
                            useCase = getSharedMatchByIdUseCase,
                            params = GetSharedMatchByIdParams(MatchId(targetId)),
                            onSuccess = { match ->
                                executeUseCase(holdMatchUseCase, match) {
                                    sendEffect(MainEffect.ShowMatchDialog)
                                }
                            },
                            onFailure = { failure, _ ->
                                sendEffect(MainEffect.ShowToast("${failure.errorMessage}"))
                            }
                        )
                    }
                    ChatType2.MATCH_CREATE -> sendEffect(MainEffect.CreateMatch)
                    // Both league link types navigate the same way; a missing id gives no effect.
                    ChatType2.LEAGUE_OPEN, ChatType2.LEAGUE_PAYMENT_FALLBACK ->
                        targetId?.let { sendEffect(MainEffect.NavigateToLeague(LeagueId(it))) }
                    else -> Unit
                }
            }
            // As a tapped notification on the Messages tab: the object is fetched and held for the
            // screen that opens it.
            is MainAction.OpenMatchAction ->
                executeUseCase(getMatchByIdUseCase, GetMatchByIdParams(action.matchId)) { match ->
                    if (match is OpenMatch && !match.isCurrentUserOwner) {
                        // Marks the details screen as opened by an invitee, through a static
                        // setter, when the match is open and owned by someone else.
                        MatchDetailsActivityNew.setInvitee(true)
                    }
                    // The effect waits for the hold to finish, so the match is stored before the
                    // screen that shows it opens.
                    executeUseCase(holdMatchUseCase, match) {
                        sendEffect(MainEffect.ShowMatchInfo(match))
                    }
                }
            is MainAction.OpenUserAction ->
                executeUseCase(getUserByIdUseCase, GetUserByIdParams(action.userId)) { user ->
                    executeUseCase(holdUserUseCase, user) {
                        sendEffect(MainEffect.ShowUserProfile(user))
                    }
                }
        }
    }

    /**
     * Collector jobs for the two flows, kept so that a new flow can cancel the old collector.
     */
    private var notificationsJob: Job? = null
    private var chatsJob: Job? = null

    private fun notificationsListener(notifications: Flow<List<Notification>>) {
        notificationsJob?.cancel()
        notificationsJob = launch {
            notifications.collect {
                // Here chats is the current state's list, read from the copy receiver, so the
                // badge combines the new notifications with the last known chats.
                updateState { copy(notifications = it, count = badgeCount(it, chats)) }
            }
        }
    }

    private fun chatsListener(chats: Flow<List<Chat>>) {
        chatsJob?.cancel()
        chatsJob = launch {
            chats.collect {
                // The parameter named chats is the Flow, so the new list is passed as it, and
                // notifications comes from the state receiver.
                updateState { copy(chats = it, count = badgeCount(notifications, it)) }
            }
        }
    }

    /**
     * Example: 3 notifications plus chats with missed counts 0, 2 and 5 give 3 + 2 = 5.
     */
    private fun badgeCount(notifications: List<Notification>, chats: List<Chat>) =
        notifications.size + chats.count { it.pivot.missedMessages > 0 }
}
