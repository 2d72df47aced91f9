package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.player.getPreviousCycle
import com.quadevik.domain.player.isOngoing
import com.quadevik.presentation.R

class WithdrawnLeagueHandler(
    private val handler: ActionHandler
) : (League) -> Unit {
    override fun invoke(state: League) {
        handler.viewModel.setState(
            handler.viewModel.state.copy(
                league = state,
                isLoading = false
            )
        )

        handler.viewModel.handleGetLeagueResult(state)

        // An ongoing previous cycle gets the message about the remaining matches in the round
        val cycle = state.getPreviousCycle()
        // With no previous cycle, or one that is not ongoing, the plain withdrawn message is
        // shown.
        val message =
            cycle?.let {
                if (it.isOngoing) {
                    handler.viewModel.appContext.getString(R.string.info_league_withdrawn_with_remaining_in_round)
                } else {
                    handler.viewModel.appContext.getString(R.string.info_league_withdrawn)
                }
            }
                ?: handler.viewModel.appContext.getString(R.string.info_league_withdrawn)

        // The dialog always has an empty title; only the message varies.
        handler.viewModel.sendEffect(
            LeagueDetailsEffect.ShowDialog(
                title = "",
                message
            )
        )
        // handler.getJoinedLeaguesUseCase runs last, after the state, the stored league and the dialog are
        // updated.
        handler.viewModel.executeUseCase(handler.getJoinedLeaguesUseCase, Unit)
    }
}
