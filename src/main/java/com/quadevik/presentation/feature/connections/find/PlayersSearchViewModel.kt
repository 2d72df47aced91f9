/*
 * Turns player search screen actions into state changes and one-off effects. Every action goes
 * through actionHandler. Actions that need the domain layer call executeUseCase with the matching
 * use case, and its callback writes the result into state or emits an effect. All three invite
 * actions follow the same steps: set isLoading, call the use case with the target user's id, swap
 * the returned user into the list through replaceUserInConnections, then emit an effect. The
 * handleFailure override clears isLoading and then hands the failure to the base handler.
 */
package com.quadevik.presentation.feature.connections.find

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.player.modifyMatching
import com.quadevik.domain.account.SearchConnectionsParams
import com.quadevik.domain.account.SearchConnectionsUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationParams
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationParams
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteParams
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class PlayersSearchViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: PlayersSearchState = PlayersSearchState(),
    userHoldUseCase: HoldUserUseCase,
    searchConnectionsUseCase: SearchConnectionsUseCase,
    sendConnectionInviteUseCase: SendConnectionInviteUseCase,
    acceptedInvitationUseCase: AcceptInvitationUseCase,
    revokeInvitationUseCase: RevokeInvitationUseCase,
) : EffectViewModel<SearchState, PlayersSearchState, PlayersSearchAction, PlayersSearchEffect>(
    failureHandler, baseContext, initialState
) {
    /**
     * Init only records the mode flag. It is read later, when a tapped user's hold completes, to
     * choose whether that user is returned or shown.
     */
    override val actionHandler: (PlayersSearchAction) -> Unit = { action ->
        when (action) {
            is PlayersSearchAction.Init -> updateState(
                state.copy(isPickUserMode = action.isPickUserMode)
            )

            is PlayersSearchAction.SearchConnections -> {
                // The old results are cleared to null and isLoading is set before the request is
                // made. A new query therefore never shows the previous query's list while the new
                // one loads.
                state = state.copy(query = action.query, connections = null, isLoading = true)
                // The callback replaces connections with the returned list and turns loading off
                // in a single copy.
                executeUseCase(searchConnectionsUseCase, SearchConnectionsParams(action.query)) { user ->
                    state = state.copy(connections = user, isLoading = false)
                }
            }

            is PlayersSearchAction.OnConnectionClick -> {
                // The tapped user is passed to userHoldUseCase first, and the effect comes only
                // from its callback. isPickUserMode is read at that point, not at the moment of
                // the tap.
                executeUseCase(userHoldUseCase, action.user) {
                    if (state.isPickUserMode) {
                        emitEffect(PlayersSearchEffect.ReturnUserProfile(action.user))
                    } else {
                        emitEffect(PlayersSearchEffect.ShowUserProfile(action.user))
                    }
                }
            }

            is PlayersSearchAction.OnSendConnectionInviteClick -> {
                // isLoading is set here and cleared in replaceUserInConnections. Only the target
                // user's id is sent to the use case.
                state = state.copy(isLoading = true)
                executeUseCase(
                    sendConnectionInviteUseCase, SendConnectionInviteParams(action.user.id())
                ) { user ->
                    replaceUserInConnections(user)
                    // The effect carries the user returned by the use case, not action.user.
                    // Observers get the same object that was just placed in the list.
                    emitEffect(PlayersSearchEffect.OnConnectionInviteSent(user))
                }
            }

            is PlayersSearchAction.OnAcceptConnectionInviteClick -> {
                state = state.copy(isLoading = true)
                executeUseCase(acceptedInvitationUseCase, AcceptInvitationParams(action.user.id())) { user ->
                    replaceUserInConnections(user)
                    emitEffect(PlayersSearchEffect.OnConnectionInviteAccepted(user))
                }
            }

            is PlayersSearchAction.OnRevokeConnectionInviteClick -> {
                state = state.copy(isLoading = true)
                executeUseCase(revokeInvitationUseCase, RevokeInvitationParams(action.user.id())) { user ->
                    replaceUserInConnections(user)
                    emitEffect(PlayersSearchEffect.OnConnectionInviteRevoked(user))
                }
            }
        }
    }

    /**
     * Clears isLoading first, so a failed request does not leave the screen loading. It then
     * delegates with the same retry callback unchanged.
     */
    override fun handleFailure(failure: IFailure, onRetry: (() -> Unit)?) {
        state = state.copy(isLoading = false)
        super.handleFailure(failure, onRetry)
    }

    /**
     * Swaps the returned user into the current list and ends loading. The predicate matches
     * entries by id(), and the mapper ignores the old entry and yields the new user. If
     * connections is null, the safe call keeps it null and only isLoading changes.
     */
    private fun replaceUserInConnections(user: IUser) {
        state = state.copy(
            connections = state.connections?.modifyMatching(
                predicate = { it.id() == user.id() },
                mapper = { user },
            ),
            isLoading = false
        )
    }
}
