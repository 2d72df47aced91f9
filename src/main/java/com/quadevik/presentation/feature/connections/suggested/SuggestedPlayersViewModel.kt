/*
 * Turns SuggestedPlayersAction values into use case calls, state updates and
 * SuggestedPlayersEffect events for the suggested players screen. Loading and refreshing first set
 * isRefreshing to true. Each request that fetches players sends its list to
 * handleGetSuggestedPlayersResult, which stores the list and clears the flag. The handleFailure
 * override clears the flag when a request fails. A filter change is saved in state and then fed
 * back into the load path, so the filter decides which use case fetches the players.
 */
package com.quadevik.presentation.feature.connections.suggested

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.connections.respond.SendConnectionInviteParams
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsAltUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsByFilterParams
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsByFilterUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersAction.OnFilterClick
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersAction.OnLoad
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersAction.OnPlayerClick
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersAction.OnPlayersFilterUpdated
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersAction.OnRefresh
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersAction.OnSuggestedPlayerConnectClick
import kotlin.coroutines.CoroutineContext

class SuggestedPlayersViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: SuggestedPlayersState = SuggestedPlayersState(),
    suggestedConnectionsForceUpdateUseCase: GetSuggestedConnectionsUseCase,
    suggestedConnectionsSoftUpdateUseCase: GetSuggestedConnectionsAltUseCase,
    getSuggestedConnectionsByFilterUseCase: GetSuggestedConnectionsByFilterUseCase,
    sendConnectionInviteUseCase: SendConnectionInviteUseCase,
    userHoldUseCase: HoldUserUseCase
) : EffectViewModel<SuggestedPlayersStateContract, SuggestedPlayersState, SuggestedPlayersAction, SuggestedPlayersEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Each branch runs only on the action passed in. Only the load, refresh and filter-update
     * branches change the state.
     */
    override val actionHandler: (SuggestedPlayersAction) -> Unit = { action ->
        when (action) {
            // Raises the refreshing flag before the request starts, so a later result or failure
            // is what lowers it.
            OnLoad -> {
                updateState(state.copy(isRefreshing = true))
                // A non-null filter selects the filtered request, and a null filter selects the
                // force-update request. For example, OnPlayersFilterUpdated(null) ends up in the
                // else branch.
                if (state.filter != null) {
                    executeUseCase(
                        getSuggestedConnectionsByFilterUseCase,
                        GetSuggestedConnectionsByFilterParams(state.filter!!),
                        ::handleGetSuggestedPlayersResult
                    )
                } else {
                    executeUseCase(
                        suggestedConnectionsForceUpdateUseCase,
                        Unit,
                        ::handleGetSuggestedPlayersResult
                    )

                }
            }

            // Passes the current filter, which may be null, so the filter screen can open with it.
            OnFilterClick -> {
                sendEffect(SuggestedPlayersEffect.ShowFilterScreen(state.filter))
            }

            is OnPlayerClick -> {
                // The profile effect is sent from the result callback, so it only follows once the
                // hold use case returns a result.
                executeUseCase(userHoldUseCase, action.user) {
                    sendEffect(SuggestedPlayersEffect.ShowUserProfile(action.user))
                }
            }

            is OnPlayersFilterUpdated -> {
                // The filter must be stored before OnLoad runs, because OnLoad reads state.filter
                // to choose its use case.
                setState(state.copy(filter = action.filter))
                dispatchAction(OnLoad)
            }

            // Refresh uses the soft-update use case, not the filtered one, and shares the same
            // result handler as load.
            OnRefresh -> {
                updateState(state.copy(isRefreshing = true))
                executeUseCase(suggestedConnectionsSoftUpdateUseCase, Unit, ::handleGetSuggestedPlayersResult)
            }

            is OnSuggestedPlayerConnectClick -> {
                // No result callback is given, so a successful invite leaves the state unchanged.
                // A failure still passes through handleFailure.
                executeUseCase(sendConnectionInviteUseCase, SendConnectionInviteParams(action.user.id()))
            }
        }
    }

    /**
     * Clears the flag first so a failed load or refresh does not leave isRefreshing at true. It
     * then hands off to the base handling with the same arguments.
     */
    override fun handleFailure(failure: IFailure, onFailure: (() -> Unit)?) {
        updateState(state.copy(isRefreshing = false))
        super.handleFailure(failure, onFailure)
    }

    /**
     * Replaces the whole list with the new one rather than merging it. An empty result clears the
     * list.
     */
    private fun handleGetSuggestedPlayersResult(users: List<IUser>) {
        updateState(state.copy(suggestedPlayers = users, isRefreshing = false))
    }
}
