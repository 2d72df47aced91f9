/*
 * Turns screen actions into use case calls and publishes the outcome as state (connection list
 * plus loading flag) or as one-off effects. Loading connections just stores the returned list.
 * Each invite action sets loading first. On success it changes the matching user's relation
 * status, emits NotifyChange with that user's index and clears loading. On failure it clears
 * loading and emits a SnackBar with an error text specific to the action. The activity turns these
 * effects into UI calls, so the index in NotifyChange must match the adapter's row order, which
 * comes from the same list.
 */
package com.quadevik.presentation.feature.connections

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.connections.respond.AcceptInvitationParams
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationParams
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteParams
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.users.relations.GetUserConnectionsByIdParams
import com.quadevik.domain.users.relations.GetUserConnectionsUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

/**
 * The use cases are plain constructor parameters captured by the actionHandler lambda; appContext
 * is used only to resolve error strings.
 */
class ConnectionsViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ConnectionsState = ConnectionsState(),
    getUserConnectionsByIdUseCase: GetUserConnectionsUseCase,
    sendConnectionInviteUseCase: SendConnectionInviteUseCase,
    acceptedInvitationUseCase: AcceptInvitationUseCase,
    revokeInvitationUseCase: RevokeInvitationUseCase
) : EffectViewModel<HasConnectionsState, ConnectionsState, ConnectionsAction, ConnectionsEffect>(
    failureHandler, baseContext, initialState) {

  override val actionHandler: (ConnectionsAction) -> Unit = { action ->
    when (action) {
      is ConnectionsAction.GetUserConnections -> {
        // No loading flag is set for the initial fetch, and only a success handler is passed here.
        executeUseCase(getUserConnectionsByIdUseCase, GetUserConnectionsByIdParams(action.userId),
                       ::handleGetUserConnectionsResult)
      }
      is ConnectionsAction.OnSendConnectionInviteClick -> {
        // Loading is raised before the call and lowered on both the success path (inside
        // updateRelationStatus) and the failure path.
        state = state.copy(isLoading = true)
        executeUseCase(sendConnectionInviteUseCase, SendConnectionInviteParams(action.user.id()), {
          // The use case result is ignored; success is taken to mean the invite now counts as
          // outgoing for this user.
          updateRelationStatus(action.user, UserRelationStatus.INVITE_OUTCOME)
        }, { _, _ ->
          state = state.copy(isLoading = false)
          emitEffect(ConnectionsEffect.SnackBar(appContext.getString(R.string.error_connection_send_invite)))
        })
      }
      is ConnectionsAction.OnAcceptConnectionInviteClick -> {
        state = state.copy(isLoading = true)
        executeUseCase(acceptedInvitationUseCase, AcceptInvitationParams(action.user.id()), {
          updateRelationStatus(action.user, UserRelationStatus.CONNECTED)
        }, { _, _ ->
          state = state.copy(isLoading = false)
          emitEffect(ConnectionsEffect.SnackBar(appContext.getString(R.string.error_connection_accept_invite)))
        })
      }
      is ConnectionsAction.OnRevokeConnectionInviteClick -> {
        state = state.copy(isLoading = true)
        executeUseCase(revokeInvitationUseCase, RevokeInvitationParams(action.user.id()), {
          updateRelationStatus(action.user, UserRelationStatus.NONE)
        }, { _, _ ->
          state = state.copy(isLoading = false)
          emitEffect(ConnectionsEffect.SnackBar(appContext.getString(R.string.error_connection_revoke_invite)))
        })
      }
    }
  }

  /**
   * The list is replaced wholesale, and isLoading is left as it is.
   */
  private fun handleGetUserConnectionsResult(connections: List<IUser>) {
    logger.logDebug(TAG, "handleGetUserConnectionsResult -> connections.size: ${connections.size}")
    state = state.copy(connections = connections)
  }

  /**
   * Example: with connections [A, B, C] and user B, indexOf finds 1 by equality, B's status is
   * changed and NotifyChange(1) is emitted. If B is absent (index -1) or the list is null, nothing
   * is notified.
   */
  private fun updateRelationStatus(user: IUser, status: UserRelationStatus) {
    // The user entry is updated in place; the copied list only serves to find its position
    state.connections?.toMutableList()?.also {
      val userIndex = it.indexOf(user)
      if (userIndex >= 0) {
        it[userIndex].updateRelationStatus(status)
        emitEffect(ConnectionsEffect.NotifyChange(userIndex))
      }
    }
    // Runs even when the user was not found, so the loading widget still stops after a successful
    // call.
    state = state.copy(isLoading = false)
  }

}
