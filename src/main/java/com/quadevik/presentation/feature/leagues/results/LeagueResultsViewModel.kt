/*
 * Turns results-screen actions into state updates and one-off effects. GetBoxMatchResults stores
 * the box id and immediately dispatches Initialize. Initialize marks the state as refreshing and
 * runs FetchBoxClosedMatches for that id; the result handler or handleFailure later clears the
 * flag. Click actions first run a hold use case on the match or player, then emit the matching
 * dialog or navigation effect from that use case's callback. Initialize can be dispatched again to
 * refresh, because the box id stays in state.
 */
package com.quadevik.presentation.feature.leagues.results

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.closedmatches2.BoxClosedMatchesParams
import com.quadevik.domain.closedmatches2.FetchBoxClosedMatches
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.GetBoxMatchResults
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.Initialize
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnMatchChatClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnMatchClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnMatchEditClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsAction.OnPlayerClick
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.NavigateToMatchChat
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.NavigateToMatchDetail
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.NavigateToUserProfile
import com.quadevik.presentation.feature.leagues.results.LeagueResultsEffect.ShowMatchInfo
import kotlin.coroutines.CoroutineContext

class LeagueResultsViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeagueResultsState2 = LeagueResultsState2(),
    userHoldUseCase: HoldUserUseCase,
    matchHoldUseCase: HoldMatchUseCase,
    fetchBoxClosedMatchesUseCase: FetchBoxClosedMatches
) : EffectViewModel<LeagueResultsState, LeagueResultsState2, LeagueResultsAction, LeagueResultsEffect>(
    failureHandler,
    baseContext,
    initialState
    ) {

    override val actionHandler: (LeagueResultsAction) -> Unit =
        { action: LeagueResultsAction ->
            when (action) {
                is GetBoxMatchResults -> {
                    // The id must be stored before Initialize runs, because Initialize reads it
                    // from state.
                    updateState(state.copy(boxId = action.boxId))

                    dispatchAction(Initialize)
                }
                is Initialize -> {
                    // With no box id in state this action does nothing, and the refresh flag is
                    // not set.
                    state.boxId?.let {
                        updateState(state.copy(isRefreshing = true))

                        // On success, handleBoxMatchesResult receives the fetched list.
                        executeUseCase(
                            fetchBoxClosedMatchesUseCase,
                            BoxClosedMatchesParams(it),
                            ::handleBoxMatchesResult
                        )
                    }
                }
                is OnMatchClick -> {
                    // The effect is emitted from the use case callback rather than immediately, so
                    // the hold step is started first.
                    executeUseCase(matchHoldUseCase, action.match) {
                        emitEffect(ShowMatchInfo(action.match))
                    }
                }
                is OnPlayerClick -> {
                    executeUseCase(userHoldUseCase, action.user) {
                        emitEffect(NavigateToUserProfile(action.user))
                    }
                }
                is OnMatchChatClick -> {
                    executeUseCase(matchHoldUseCase, action.match) {
                        emitEffect(NavigateToMatchChat(action.match))
                    }
                }
                is OnMatchEditClick -> {
                    // Result taps from the activity arrive here. The detail effect carries the
                    // match, though the activity's navigation call does not use it.
                    executeUseCase(matchHoldUseCase, action.match) {
                        emitEffect(NavigateToMatchDetail(action.match))
                    }
                }
            }
        }


    override fun handleFailure(failure: IFailure, onDone: (() -> Unit)?) {
        // Clears the refresh flag before the base handling, so the spinner also stops when a
        // failure reaches this method.
        updateState(state.copy(isRefreshing = false))

        super.handleFailure(failure, onDone)
    }

    private fun handleBoxMatchesResult(data: List<ClosedMatch>) {
        logger.logDebug(TAG, "handleBoxMatchesResult -> matches.size: " + data.size)

        // Sets the new list and clears the refresh flag in a single state update, so the activity
        // gets both changes together.
        updateState(state.copy(
            matches = data,
            isRefreshing = false
        ))
    }
}
