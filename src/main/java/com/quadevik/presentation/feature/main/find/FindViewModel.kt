/*
 * View model for the find screen that turns FindAction intents into use-case calls. Load starts
 * two flow observers and one one-shot refresh of suggested connections; each flow is handed to a
 * listener that collects it and copies every emission into FindState. Click actions call their use
 * cases, and some pass a block that dispatches a FindEvent effect such as a snackbar message.
 * Collector jobs are held in fields so that a repeated Load replaces the running collectors
 * instead of stacking new ones.
 */
package com.quadevik.presentation.feature.main.find

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.connections.respond.SendConnectionInviteParams
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsAltUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsFlowUseCase
import com.quadevik.domain.league.usecase.RequestLeagueUseCase
import com.quadevik.domain.matchinvite.usecase.ObserveOpenMatchesUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FindViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: FindState = FindState(),
    suggestedConnectionsObserverUseCase: GetSuggestedConnectionsFlowUseCase,
    suggestedConnectionsSoftUpdateUseCase: GetSuggestedConnectionsAltUseCase,
    matchInvitesObserverUseCase: ObserveOpenMatchesUseCase,
    createLeagueRequestUseCase: RequestLeagueUseCase,
    sendConnectionInviteUseCase: SendConnectionInviteUseCase,
    userHoldUseCase: HoldUserUseCase
) : EffectViewModel<FindStateContract, FindState, FindAction, FindEvent>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Dispatches each action to its use case; the when covers every FindAction subtype.
     */
    override val actionHandler: (action: FindAction) -> Unit = { action ->

        when (action) {

            is FindAction.Load -> {
                // The observer use case delivers a flow to suggestedConnectionsListener, and the
                // separate call below triggers a one-shot update without a listener.
                executeFlowUseCase(suggestedConnectionsObserverUseCase, Unit, this::suggestedConnectionsListener)
                executeUseCase(suggestedConnectionsSoftUpdateUseCase, Unit)

                executeFlowUseCase(matchInvitesObserverUseCase, Unit, this::matchInvitesListener)
            }

            is FindAction.OnPlayerClick -> {
                // The block given to executeUseCase dispatches FindEvent.Idle; this action changes
                // no state itself.
                executeUseCase(userHoldUseCase, action.user) {
                    dispatchEffect(FindEvent.Idle)
                }
            }

            is FindAction.OnSuggestedPlayerConnectClick -> {
                // Only the user's id is sent, and no block is passed, so this action dispatches no
                // effect or state change.
                executeUseCase(sendConnectionInviteUseCase, SendConnectionInviteParams(action.user.id()))
            }

            is FindAction.CreateLeagueClick -> {
                executeUseCase(createLeagueRequestUseCase, Unit) {
                    // The message text is resolved from appContext inside the block and then shown
                    // through a snackbar effect.
                    val infoMessage = appContext.getString(R.string.info_league_request_to_create_submitted)
                    dispatchEffect(FindEvent.ShowSnackBar(infoMessage))
                }
            }
        }
    }

    // PRIVATE

    private var matchInvitesJob: Job? = null
    /**
     * Each job holds the collector currently running for its flow, so the next listener call can
     * cancel it.
     */
    private var suggestedConnectionsJob: Job? = null

    private fun matchInvitesListener(flow: Flow<List<OpenMatch>>) {
        // Cancelling first ensures that only the newest flow writes matchInvites into the state.
        matchInvitesJob?.cancel()
        matchInvitesJob = launch {
            flow.collect { invites ->
                updateState(state.copy(matchInvites = invites))
            }
        }
    }

    private fun suggestedConnectionsListener(flow: Flow<List<IUser>>) {
        suggestedConnectionsJob?.cancel()
        suggestedConnectionsJob = launch {
            // Only the first five suggestions are kept; with eight connections, the first five
            // reach suggestedPlayers. State is copied on each emission, so other fields keep their
            // latest values.
            flow.collect { connections ->
                updateState(state.copy(suggestedPlayers = connections.take(5)))
            }
        }
    }
}
