/*
 * Decides how a waiting-list request for the given league proceeds. LADDER and BOX leagues make no
 * server call here: doubles leagues open the doubles waiting-list screen with a join mode, and
 * other league types get a dialog. Every other competition type turns loading on and calls the
 * add-to-waiting-list use case with the league id. On success, that branch marks the stored league
 * as on the waiting list, reprocesses it and shows a confirmation dialog.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListParams
import com.quadevik.domain.player.getPreviousCycle
import com.quadevik.domain.player.isClosed
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.leagues.join.JoinMode

class OnAddToWaitingListClick(
    private val league: League,
    private val handler: ActionHandler
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        handler.viewModel.logger.logDebug(handler.viewModel.tag, "OnAddToWaitingListClick -> league.leagueType: ${league.leagueType}")
        if (league.competitionType == CompetitionType.LADDER || league.competitionType == CompetitionType.BOX) {
            if (league.leagueType == LeagueType.DOUBLES) {
                // The previous cycle decides the join mode. For example, a doubles BOX league
                // whose previous cycle exists and is not closed gets ADD_TO_WAITING_LIST_BOX. A
                // null or closed previous cycle gives plain ADD_TO_WAITING_LIST, whatever the
                // competition type.
                val cycle = league.getPreviousCycle()
                if (cycle != null && !cycle.isClosed) {
                    if (league.competitionType == CompetitionType.LADDER) {
                        handler.viewModel.sendEffect(
                            LeagueDetailsEffect.ShowAddToWaitingListDoublesScreen(
                                league = league,
                                joinMode = JoinMode.ADD_TO_WAITING_LIST_LADDER
                            )
                        )
                    } else {
                        handler.viewModel.sendEffect(
                            LeagueDetailsEffect.ShowAddToWaitingListDoublesScreen(
                                league = league,
                                joinMode = JoinMode.ADD_TO_WAITING_LIST_BOX
                            )
                        )
                    }
                } else {
                    handler.viewModel.sendEffect(
                        LeagueDetailsEffect.ShowAddToWaitingListDoublesScreen(
                            league = league,
                            joinMode = JoinMode.ADD_TO_WAITING_LIST
                        )
                    )
                }
            } else {
                // Any non-DOUBLES league type here, including BOX leagues, gets the dialog named
                // for ladder waiting lists.
                handler.viewModel.sendEffect(
                    LeagueDetailsEffect.ShowJoinLadderWaitingListDialog(league)
                )
            }
        } else {
            // Other competition types are added to the waiting list directly
            handler.viewModel.setState(
                handler.viewModel.state.copy(
                    isLoading = true
                )
            )
            handler.viewModel.executeUseCase(
                handler.addToLeagueWaitingListUseCase,
                AddToLeagueWaitingListParams(
                    leagueId = league.id
                ),
                {
                    // The flag is set on the league held in state, not on the league this handler
                    // was built with. If state holds no league, it stays null and
                    // handleGetLeagueResult is skipped, but the dialog is still sent.
                    handler.viewModel.setState(
                        handler.viewModel.state.copy(
                            isLoading = false,
                            league = handler.viewModel.state.league?.copy(
                                isJoinedWaitingList = true
                            )
                        )
                    )

                    // Read again after setState so handleGetLeagueResult gets the flagged copy.
                    val updatedLeague = handler.viewModel.state.league
                    if (updatedLeague != null) {
                        handler.viewModel.handleGetLeagueResult(updatedLeague)
                    }

                    handler.viewModel.sendEffect(
                        LeagueDetailsEffect.ShowDialog(
                            title = "",
                            handler.viewModel.appContext.getString(R.string.info_league_added_to_waiting_list)
                        )
                    )
                }
            )
        }
    }
}
