/*
 * Turns TeamAction values into state changes and one-off TeamEffect values for the team dialog.
 * LoadTeam runs GetTeamUseCase with no parameters and stores the result in state.team. Profile and
 * chat clicks are sent back as navigation effects that carry the same UserId.
 */
package com.quadevik.presentation.dialog.team

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetTeamUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.dialog.team.TeamAction.LoadTeam
import com.quadevik.presentation.dialog.team.TeamAction.OnChatClick
import com.quadevik.presentation.dialog.team.TeamAction.OnProfileClick
import kotlin.coroutines.CoroutineContext

class TeamViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: TeamState = TeamState(),
    teamRestoreUseCase: GetTeamUseCase,
) : EffectViewModel<TeamUiState, TeamState, TeamAction, TeamEffect>(
    failureHandler,
    baseContext,
    initialState
) {
    override val actionHandler: (action: TeamAction) -> Unit = { action ->
        when (action) {
            is LoadTeam -> {
                // On failure the dialog is asked to close instead of showing the error. A null
                // team on success is stored as it is, which leaves both player slots unbound.
                executeUseCase(
                    teamRestoreUseCase,
                    params = Unit,
                    onSuccess = ::handleGetTeamResult,
                    onFailure = ::handleGetMatchFailure,
                )
            }
            is OnProfileClick -> {
                sendEffect(TeamEffect.NavigateToProfile(action.userId))
            }
            is OnChatClick -> {
                sendEffect(TeamEffect.NavigateToChat(action.userId))
            }
        }
    }

    /**
     * Clears the loading flag before the base handling runs, so the loading widget stops whenever
     * a failure reaches this method.
     */
    override fun handleFailure(failure: IFailure, retryAction: (() -> Unit)?) {
        state = state.copy(isLoading = false)
        super.handleFailure(failure, retryAction)
    }

    /**
     * Ignores both the failure and retryAction; closing the dialog is its only reaction.
     */
    private fun handleGetMatchFailure(failure: IFailure, retryAction: (() -> Unit)?) {
        sendEffect(TeamEffect.CloseDialog)
    }

    private fun handleGetTeamResult(team: Team?) {
        state = state.copy(team = team)
    }
}
