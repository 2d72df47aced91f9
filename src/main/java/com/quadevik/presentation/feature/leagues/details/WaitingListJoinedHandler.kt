/*
 * Runs after the player has been added to a league's waiting list. It clears loading, sets
 * isJoinedWaitingList on the league held in state and reprocesses that copy. It then picks a
 * dialog from the previous cycle of the league given at construction, and finally refreshes the
 * joined leagues.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.player.getPreviousCycle
import com.quadevik.domain.player.isClosed
import com.quadevik.presentation.R

class WaitingListJoinedHandler(
    private val league: League,
    private val handler: ActionHandler
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // If state holds no league, it stays null and handleGetLeagueResult is skipped, but a
        // dialog is still sent.
        handler.viewModel.setState(
            handler.viewModel.state.copy(
                isLoading = false,
                league = handler.viewModel.state.league?.copy(
                    isJoinedWaitingList = true
                )
            )
        )

        val updatedLeague = handler.viewModel.state.league
        if (updatedLeague != null) {
            handler.viewModel.handleGetLeagueResult(updatedLeague)
        }

        // With an open previous cycle the player joins the ladder right away
        val cycle = league.getPreviousCycle()
        cycle?.let {
            // A closed or a missing previous cycle both lead to the plain waiting-list dialog with
            // an empty title. The ladder text is used whatever the league's competition type.
            if (it.isClosed) {
                handler.viewModel.sendEffect(
                    LeagueDetailsEffect.ShowDialog(
                        title = "",
                        handler.viewModel.appContext.getString(R.string.info_league_added_to_waiting_list)
                    )
                )
            } else {
                handler.viewModel.sendEffect(
                    LeagueDetailsEffect.ShowJoinedToLeagueDialog(
                        handler.viewModel.appContext.getString(R.string.info_league_joined_ladder)
                    )
                )
            }
        } ?: run {
            handler.viewModel.sendEffect(
                LeagueDetailsEffect.ShowDialog(
                    title = "",
                    handler.viewModel.appContext.getString(R.string.info_league_added_to_waiting_list)
                )
            )

        }
        // handler.getJoinedLeaguesUseCase runs after the dialog effect is sent.
        handler.viewModel.executeUseCase(handler.getJoinedLeaguesUseCase, Unit)
    }
}
