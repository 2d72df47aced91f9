/*
 * Holds MyConnectionsState for the connections screen and turns each action into use case calls.
 * LoadConnections starts collecting a connections flow whose emissions replace the list, and it
 * also runs a second use case with Unit. Removal toggles isLoading around the remove call and
 * reports failure as a snackbar effect.
 */
package com.quadevik.presentation.feature.connections.my

import android.content.Context

import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.connections.filter.GetConnectionsFlowUseCase
import com.quadevik.domain.connections.respond.RemoveConnectionParams
import com.quadevik.domain.usecase.connections.respond.RemoveConnectionUseCase
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.draranor.presentation.base.EffectViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class MyConnectionsViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: MyConnectionsState = MyConnectionsState(),
    connectionsObserverUseCase: GetConnectionsFlowUseCase,
    connectionsSoftUpdateUseCase: GetAuthConnectionsUseCase,
    removeConnectionUseCase: RemoveConnectionUseCase
) :
    EffectViewModel<ConnectionsViewState, MyConnectionsState, MyConnectionsAction, ConnectionsEffect>(
        failureHandler, baseContext, initialState
    ) {

    /**
     * Null until the first flow arrives; only connectionsListener reads or writes it.
     */
    private var connectionsJob: Job? = null

    /**
     * Actions run as they arrive. Sending LoadConnections again replaces the previous flow collector.
     */
    override val actionHandler: (MyConnectionsAction) -> Unit = { action ->

        when (action) {
            is MyConnectionsAction.LoadConnections -> {
                executeFlowUseCase(
                    connectionsObserverUseCase,
                    Unit,
                    ::connectionsListener
                )
                // No callbacks are passed here, so nothing in this view model reacts to its
                // outcome directly; any change to connections has to arrive through the flow
                // started just above.
                executeUseCase(connectionsSoftUpdateUseCase, Unit)
            }

            is MyConnectionsAction.OnRemoveConnectionClick -> {
                // isLoading goes up before the call and both callbacks bring it down; success
                // leaves connections untouched, so the removed user disappears only when the flow
                // emits a new list.
                updateState(state.copy(isLoading = true))
                executeUseCase(
                    removeConnectionUseCase,
                    RemoveConnectionParams(action.user.id()),
                    {
                        updateState(state.copy(isLoading = false))
                    },
                    { _, _ ->
                        updateState(state.copy(isLoading = false))
                        // The failure arguments are ignored, so every failed removal shows the
                        // same fixed message.
                        sendEffect(
                            ConnectionsEffect.ShowSnackBar(appContext.getString(R.string.error_connection_remove))
                        )
                    }
                )
            }
        }
    }

    private fun connectionsListener(flow: Flow<List<IUser>>) {
        logger.logDebug(TAG, "connectionsListener  ... ")
        // Each emission replaces the whole list in the state, and collection runs until the flow
        // completes, the scope is cancelled or a newer collector replaces it.
        connectionsJob?.cancel()
        connectionsJob = launch {
            flow.collect { connections ->
                logger.logDebug(TAG, "connectionsListener -> connections.size: ${connections.size}")
                // copy keeps isLoading as it is, so an emission during a pending removal does not
                // end the loading state.
                updateState(state.copy(connections = connections))
            }
        }
    }
}
