/*
 * Runs the user dialog: each UserAction dispatched to actionHandler starts a domain use case
 * through the base EffectViewModel, and the result becomes a state update and a one-shot
 * UserEvent. LoadUser must succeed first, because it stores the user that every other action
 * reads; until then those actions do nothing. The three invitation actions follow one pattern.
 * Each sets isLoading, sends the request with the user's id, then replaces the stored user with
 * the returned one and emits a matching event. If the load fails, the dialog is dismissed instead
 * of showing an error.
 */
package com.quadevik.presentation.dialog.user

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.connections.respond.AcceptInvitationParams
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationParams
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteParams
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetUserUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class UserViewModel(
        appContext: Context,
        failureHandler: FailureHandler,
        baseContext: CoroutineContext,
        initialState: UserState = UserState(),
        userHoldUseCase: HoldUserUseCase,
        userRestoreUseCase: GetUserUseCase,
        sendConnectionInviteUseCase: SendConnectionInviteUseCase,
        acceptedInvitationUseCase: AcceptInvitationUseCase,
        revokeInvitationUseCase: RevokeInvitationUseCase
) : EffectViewModel<UserViewState, UserState, UserAction, UserEvent>(
        failureHandler = failureHandler,
        baseContext = baseContext,
        initialState = initialState
) {

    /**
     * Every branch except LoadUser reads state.user when the action arrives, and its success
     * callback uses that captured user, not whatever state holds later.
     */
    override val actionHandler: (UserAction) -> Unit = {
        when (it) {
            is UserAction.LoadUser -> {
                executeUseCase(userRestoreUseCase, Unit, ::handleGetUserResult, ::handleGetMatchFailure)
            }
            is UserAction.HoldUser -> {
                // Navigation to the profile waits until the hold use case succeeds, and it passes
                // the captured user rather than the use case's result.
                state.user?.also { user ->
                    executeUseCase(userHoldUseCase, user, {
                        sendEffect(UserEvent.NavigateToProfile(user))
                    })
                }
            }
            is UserAction.OpenChat -> {
                // Opening a chat needs no request, so the effect is sent at once.
                state.user?.also { user ->
                    sendEffect(UserEvent.NavigateToChat(user))
                }
            }
            is UserAction.InviteUser -> {
                state.user?.also { user ->
                    updateState { copy(isLoading = true) }
                    // The returned user replaces the stored one, so the dialog shows what the
                    // service sent back after the invite, and isLoading drops in the same update.
                    executeUseCase(sendConnectionInviteUseCase, SendConnectionInviteParams(user.id()), {
                        updateState { copy(isLoading = false, user = it) }
                        sendEffect(UserEvent.OnConnectionInviteSent(it))
                    })
                }
            }
            is UserAction.AcceptInvite -> {
                state.user?.also { user ->
                    updateState { copy(isLoading = true) }
                    executeUseCase(acceptedInvitationUseCase, AcceptInvitationParams(user.id()), {
                        updateState { copy(isLoading = false, user = it) }
                        sendEffect(UserEvent.OnConnectionInviteAccepted(it))
                    })
                }
            }
            is UserAction.RevokeInvite -> {
                state.user?.also { user ->
                    updateState { copy(isLoading = true) }
                    executeUseCase(revokeInvitationUseCase, RevokeInvitationParams(user.id()), {
                        updateState { copy(isLoading = false, user = it) }
                        sendEffect(UserEvent.OnConnectionInviteRevoked(it))
                    })
                }
            }
        }
    }


    /**
     * Clears isLoading before the base handling, because the invite actions set it before their
     * requests and only their success callbacks clear it.
     */
    override fun handleFailure(failure: IFailure, viewRetry: (() -> Unit)?) {
        updateState { copy(isLoading = false) }
        super.handleFailure(failure, viewRetry)
    }

    /**
     * A null result is stored as it is, which leaves the dialog without a user and turns every
     * other action into a no-op.
     */
    private fun handleGetUserResult(user: IUser?) {
        updateState { copy(user = user) }
    }

    // The dialog cannot be shown without a user, so a failed load closes it
    private fun handleGetMatchFailure(failure: IFailure, viewRetry: (() -> Unit)?) {
        sendEffect(UserEvent.Dismiss)
    }
}
