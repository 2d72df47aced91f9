/*
 * Drives the profile screen: each ProfileAction sent to actionHandler starts one or more use
 * cases, whose callbacks either change the state or send a one-off ProfileEffect such as a
 * snackbar or a navigation. Load fetches the user once, starts four long-lived collectors
 * (connections, inbox requests, outbox requests, closed matches) and fires four one-shot
 * refreshes. Every state change from those sources is followed by rebuildItems, which turns the
 * current user, lists and matches into the flat profileItems list the screen renders. The four Job
 * fields keep the running collectors so that a repeated Load cancels the old ones before starting
 * new ones.
 */
package com.quadevik.presentation.feature.main.profile

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.ClosedMatchResultType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersFlowUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersSessionUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.connections.filter.GetConnectionsFlowUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsFlowUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsOnceUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationParams
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RejectInvitationParams
import com.quadevik.domain.connections.respond.RejectInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationParams
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesLoader
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesObserver
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.core.adapters.ListItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * appContext is kept only to resolve string resources for snackbar texts and section labels. The
 * use cases are plain constructor parameters, not fields, and are reachable only because the
 * actionHandler initializer captures them.
 */
class ProfileViewModel(
    private val appContext: Context,

    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ProfileState2 = ProfileState2(),

    getUserUseCase: GetCurrentUserUseCase,
    userHoldUseCase: HoldUserUseCase,

    connectionsObserverUseCase: GetConnectionsFlowUseCase,
    connectionsSoftUpdateUseCase: GetAuthConnectionsUseCase,

    inboxConnectionsObserverUseCase: GetInboxUsersFlowUseCase,
    inboxConnectionsSoftUpdateUseCase: GetInboxUsersSessionUseCase,

    outboxConnectionsObserverUseCase: GetOutboxConnectionsFlowUseCase,
    outboxConnectionsSoftUpdateUseCase: GetOutboxConnectionsOnceUseCase,

    matchResultsObserverUseCase: ClosedMatchesObserver,
    matchResultsSoftUpdateUseCase: ClosedMatchesLoader,

    acceptedInvitationUseCase: AcceptInvitationUseCase,
    rejectInvitationUseCase: RejectInvitationUseCase,
    revokeInvitationUseCase: RevokeInvitationUseCase,

    matchHoldUseCase: HoldMatchUseCase,

    logoutUseCase: LogoutUseCase

) : EffectViewModel<ProfileState, ProfileState2, ProfileAction, ProfileEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * No branch writes state directly; each one only starts use cases, and their callbacks or the
     * listeners below update state or send effects.
     */
    override val actionHandler: (action: ProfileAction) -> Unit = { action: ProfileAction ->

        when (action) {
            is ProfileAction.Load -> {
                // ProfileAction.ProfileUpdated reuses this same call to refresh only the user
                // part.
                executeUseCase(getUserUseCase, Unit, ::handleGetUserResult)
                // Each flow use case hands its Flow to the matching listener, which keeps
                // collecting it in a coroutine of its own after Load returns.
                executeFlowUseCase(connectionsObserverUseCase, Unit, ::connectionsListener)
                executeFlowUseCase(inboxConnectionsObserverUseCase, Unit, ::inboxConnectionsListener)
                executeFlowUseCase(outboxConnectionsObserverUseCase, Unit, ::outboxConnectionsListener)
                executeFlowUseCase(matchResultsObserverUseCase, Unit, ::recentMatchResultsListener)

                // These refreshes pass no result handler, so whatever they load can reach the
                // screen only through the flows subscribed above.
                executeUseCase(connectionsSoftUpdateUseCase, Unit)
                executeUseCase(inboxConnectionsSoftUpdateUseCase, Unit)
                executeUseCase(outboxConnectionsSoftUpdateUseCase, Unit)
                executeUseCase(matchResultsSoftUpdateUseCase, Unit)
            }
            is ProfileAction.ProfileUpdated -> {
                executeUseCase(getUserUseCase, Unit, ::handleGetUserResult)
            }
            is ProfileAction.OnAcceptedInvitationClick -> {
                // The success snackbar names the user returned by the use case, not action.user.
                executeUseCase(
                    acceptedInvitationUseCase,
                    AcceptInvitationParams(action.user.id()),
                    onSuccess = { user ->
                        sendEffect(
                            ProfileEffect.ShowSnackBar(
                                appContext.getString(R.string.placeholder_user_now_connection, user.profile().firstName)
                            )
                        )
                    },
                    onFailure = { _, _ ->
                        sendEffect(
                            ProfileEffect.ShowSnackBar(
                                appContext.getString(R.string.error_connection_accept_invite)
                            )
                        )
                    }
                )
            }
            is ProfileAction.OnRejectInvitationClick -> {
                // Success is silent here and in the revoke branch below; only a failure produces a
                // snackbar.
                executeUseCase(
                    rejectInvitationUseCase,
                    RejectInvitationParams(action.user.id()),
                    onSuccess = { },
                    onFailure = { _, _ ->
                        sendEffect(
                            ProfileEffect.ShowSnackBar(
                                appContext.getString(R.string.error_connection_reject_invite)
                            )
                        )
                    }
                )
            }
            is ProfileAction.OnRevokeInvitationClick -> {
                executeUseCase(
                    revokeInvitationUseCase,
                    RevokeInvitationParams(action.user.id()),
                    onSuccess = { },
                    onFailure = { _, _ ->
                        sendEffect(
                            ProfileEffect.ShowSnackBar(
                                appContext.getString(R.string.error_connection_revoke_invite)
                            )
                        )
                    }
                )
            }
            is ProfileAction.OnUserClick -> {
                // The dialog effect is sent only after the user has been held successfully, so a
                // failed hold shows no dialog from here.
                executeUseCase(
                    userHoldUseCase,
                    action.user,
                    onSuccess = {
                        sendEffect(ProfileEffect.ShowUserDialog)
                    }
                )
            }
            is ProfileAction.OnMatchChatClick -> {
                // Both match actions hold the match first and navigate with its id only on
                // success, so the chat and edit screens open only after a successful hold.
                executeUseCase(
                    matchHoldUseCase,
                    action.match,
                    onSuccess = {
                        sendEffect(ProfileEffect.NavigateToMatchChat(action.match.id()))
                    }
                )
            }
            is ProfileAction.OnMatchEditClick -> {
                executeUseCase(
                    matchHoldUseCase,
                    action.match,
                    onSuccess = {
                        sendEffect(ProfileEffect.NavigateToMatchEdit(action.match.id()))
                    }
                )
            }
            is ProfileAction.LogoutClick -> {
                // Navigation to the landing screen waits for the logout to succeed.
                executeUseCase(logoutUseCase, Unit, onSuccess = {
                    sendEffect(ProfileEffect.NavigateToLanding)
                })
            }
        }
    }

    /**
     * Replaces only the user field, then rebuilds the whole item list so the profile header shows
     * the new user.
     */
    private fun handleGetUserResult(user: IUser) {
        updateState(state.copy(user = user))
        rebuildItems()
    }

    /**
     * There is one job per stream. Each is null until its listener first runs and is replaced on
     * every later call.
     */
    private var connectionsJob: Job? = null
    private var inboxConnectionsJob: Job? = null
    private var outboxConnectionsJob: Job? = null
    private var recentMatchResultsJob: Job? = null

    private fun connectionsListener(connectionsFlow: Flow<List<IUser>>) {
        logger.logDebug(tag, "connectionsListener  ... ")

        // Each call replaces the previous collector, so sending Load again keeps one collector for
        // the list.
        connectionsJob?.cancel()
        connectionsJob = launch {
            connectionsFlow
                .collect { connections: List<IUser> ->
                    logger.logDebug(tag, "connectionsListener -> connections.size: ${connections.size}")
                    updateState(state.copy(connections = connections))
                    rebuildItems()
                }
        }
    }

    private fun inboxConnectionsListener(connectionsFlow: Flow<List<IUser>>) {
        logger.logDebug(tag, "inboxConnectionsListener  ... ")

        // Uses the same cancel-then-collect pattern as connectionsListener, writing to
        // inboxConnections.
        inboxConnectionsJob?.cancel()
        inboxConnectionsJob = launch {
            connectionsFlow
                .collect { connections: List<IUser> ->
                    logger.logDebug(tag, "inboxConnectionsListener -> inboxConnections.size: ${connections.size}")
                    updateState(state.copy(inboxConnections = connections))
                    rebuildItems()
                }
        }
    }

    private fun outboxConnectionsListener(connectionsFlow: Flow<List<IUser>>) {
        logger.logDebug(tag, "outboxConnectionsListener  ... ")

        // An empty outbox list is stored as it is, and rebuildItems then leaves out the outbox
        // section.
        outboxConnectionsJob?.cancel()
        outboxConnectionsJob = launch {
            connectionsFlow
                .collect { connections: List<IUser> ->
                    logger.logDebug(tag, "outboxConnectionsListener -> outboxConnections.size: ${connections.size}")
                    updateState(state.copy(outboxConnections = connections))
                    rebuildItems()
                }
        }
    }

    private fun recentMatchResultsListener(matchResultsFlow: Flow<List<ClosedMatch>>) {
        logger.logDebug(tag, "recentMatchResultsListener  ... ")

        recentMatchResultsJob?.cancel()
        recentMatchResultsJob = launch {
            matchResultsFlow
                .collect { matches: List<ClosedMatch> ->
                    logger.logDebug(tag, "recentMatchResultsListener -> recentMatches.size: ${matches.size}")

                    // Takes the first entries in the order the flow delivers them. For example, 25
                    // matches give the first 10, 3 matches give all 3, and an empty list stays
                    // empty, which rebuildItems turns into the empty-results item.
                    val matchesToDisplay = arrayListOf<ClosedMatch>()
                    val iterator = matches.iterator()

                    // show at most 10 recent matches
                    while(matchesToDisplay.size < 10 && iterator.hasNext()) {
                        matchesToDisplay.add(iterator.next())
                    }
                    updateState(state.copy(recentMatches = matchesToDisplay))
                    rebuildItems()
                }
        }
    }

    /**
     * Rebuilds the list from scratch on every call and reads state after the caller's update, so
     * the output depends only on the current state, not on which stream changed. Sections come in
     * a fixed order: profile, inbox, outbox, recent matches. For example, a loaded user, an inbox
     * of 2, an empty outbox and matches not yet loaded give a profile item, one label and 2 inbox
     * items, 4 items in all.
     */
    private fun rebuildItems() = runBlocking {
        // The profile item always comes first. Its connectionsCount stays null until the
        // connections flow has emitted once, and it is 0 only for an emitted empty list.
        val tmpList = arrayListOf<ListItem>()

        // [PROFILE]
        tmpList.add(
            ListItem.ProfileItem(
                user = state.user,
                connectionsCount = state.connections?.let { it.size }
            )
        )

        // [INBOX]
        state.inboxConnections?.let { inbox ->
            if(inbox.isNotEmpty()) {
                // The label is added only for a non-null, non-empty inbox, so a screen with no
                // pending requests shows no empty section.
                tmpList.add(ListItem.LabelItem(appContext.getString(R.string.label_connections_requests_inbox)))
                inbox.forEach { tmpList.add(ListItem.ConnectionInboxItem(it)) }
            }
        }

        // [OUTBOX]
        state.outboxConnections?.let { outbox ->
            if(outbox.isNotEmpty()) {
                tmpList.add(ListItem.LabelItem(appContext.getString(R.string.label_connections_requests_outbox)))
                outbox.forEach { tmpList.add(ListItem.ConnectionOutboxItem(it)) }
            }
        }

        // [RECENT MATCHES]
        state.recentMatches?.let { matches -> when(matches.isNotEmpty()) {
            // Null matches add nothing at all, while an emitted empty list adds a placeholder item
            // instead of a label.
            true -> {
                tmpList.add(ListItem.LabelItem(appContext.getString(R.string.label_matches_recent)))

                matches.forEach { match ->
                    tmpList.add(
                        when(match.resultType) {
                            // The three forfeit types share one item type. OTHER, UNKNOWN and any
                            // other value all fall back to the global item.
                            ClosedMatchResultType.WIN -> ListItem.WonMatchesItem(match)
                            ClosedMatchResultType.LOSS -> ListItem.LostMatchesItem(match)
                            ClosedMatchResultType.FRIENDLY -> ListItem.FriendlyMatchesItem(match)
                            ClosedMatchResultType.FORFEIT_LOSS,
                            ClosedMatchResultType.FORFEIT_WIN,
                            ClosedMatchResultType.FORFEIT_GLOBAL -> ListItem.ForfeitMatchesItem(match)
                            ClosedMatchResultType.OTHER -> ListItem.GlobalMatchesItem(match)
                            ClosedMatchResultType.UNKNOWN -> ListItem.GlobalMatchesItem(match)
                            else -> ListItem.GlobalMatchesItem(match)
                        }
                    )
                }
            }
            false -> tmpList.add(ListItem.EmptyMatchResultsItem)
        }}
        // The freshly built list replaces profileItems as a whole; earlier lists are never changed
        // in place.
        setState(state.copy(profileItems = tmpList))
    }

}
