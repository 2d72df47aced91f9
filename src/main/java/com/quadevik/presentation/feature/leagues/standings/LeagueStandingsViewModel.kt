/*
 * Loads a league and its box through GetLeagueBoxUseCase and exposes them as standings state,
 * along with the league's sport type and the box's participants. Idle triggers the load. Refresh
 * turns the loaded league and box into a navigation effect, so it does nothing until a load has
 * succeeded. Not-found failures become a NotFound effect, and all other failures go to the base
 * handler.
 */
package com.quadevik.presentation.feature.leagues.standings

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.BoxType
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetLeagueBoxUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class LeagueStandingsViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeagueStandingsState = LeagueStandingsState(),
    leagueBoxRestoreUseCase: GetLeagueBoxUseCase
) : EffectViewModel<StandingsInfo, LeagueStandingsState, StandingsSignal, StandingsEffect>(
    failureHandler = failureHandler,
    baseContext = baseContext,
    initialState
) {

    override val actionHandler: (StandingsSignal) -> Unit = { action ->
        when (action) {
            is StandingsSignal.Idle -> {
                executeUseCase(
                    useCase = leagueBoxRestoreUseCase,
                    params = Unit,
                    onSuccess = { it?.let(::handleBoxMatchesResult) }
                )
            }
            is StandingsSignal.Refresh -> {
                val league = state.league
                val box = state.box
                // Both stay null until handleBoxMatchesResult has run.
                if (league != null && box != null) {
                    sendEffect(
                        StandingsEffect.NavigateToBoxResults(
                            league, box
                        )
                    )
                }
            }
        }
    }

    override fun handleFailure(failure: IFailure, handleFailure: (() -> Unit)?) {
        // The activity shows this message and then finishes.
        if (failure is Failure.NotFoundError) {
            sendEffect(StandingsEffect.NotFound(failure.errorMessage))
        } else super.handleFailure(failure, handleFailure)
    }

    private fun handleBoxMatchesResult(info: Pair<League, Box>) {
        val sportType = info.first.sportType
        // Doubles boxes list teams and every other box type lists players, so participants holds
        // whichever the adapter should show.
        val participants = when (info.second.type) {
            BoxType.DOUBLES -> info.second.teams
            else -> info.second.players
        }

        // The sport type is taken from the league and the participants from the box, and both are
        // set in the same copy as the league and box.
        updateState {
            copy(
                league = info.first,
                box = info.second,
                sportType = sportType,
                participants = participants
            )
        }
    }
}
