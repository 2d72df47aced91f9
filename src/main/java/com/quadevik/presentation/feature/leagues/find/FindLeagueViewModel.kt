/*
 * Loads leagues through a use case and turns them into list items for the search screen. State
 * starts with placeholder items; LoadLeagues runs the use case, whose result is stored in state
 * and then mapped to LeagueView items.
 */
package com.quadevik.presentation.feature.leagues.find

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.usecases.leaguelist.GetLeaguesUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.leagues.adapter.LeagueItem
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class FindLeagueViewModel(appContext: Context, failureHandler: FailureHandler, baseContext: CoroutineContext,
                          initialState: FindLeagueState = FindLeagueState(leagueItems = placeholderLeagues),
                          private val getAllLeaguesUseCase: GetLeaguesUseCase) :
        EffectViewModel<LeagueSource, FindLeagueState, FindLeagueAction, FindLeagueEffect>(failureHandler, baseContext, initialState) {

    /**
     * LoadLeagues runs the use case with a Unit parameter and routes its result to
     * handleGetAllLeaguesResult.
     */
    override val actionHandler: (FindLeagueAction) -> Unit = {
        when (it) {
            is FindLeagueAction.LoadLeagues -> {
                executeUseCase(getAllLeaguesUseCase, Unit, ::handleGetAllLeaguesResult);
            }
        }
    }

    /**
     * Raw leagues are stored first because loadLeagues reads them back from state.
     */
    private fun handleGetAllLeaguesResult(leagues: List<League>) {
        setState(state.copy(leagues = leagues));
        loadLeagues()
    }

    /**
     * Null leagues give placeholder items, an empty list gives no items, and otherwise each league
     * is wrapped; for example three leagues give three LeagueView items. runBlocking holds the
     * calling thread until the state update finishes.
     */
    private fun loadLeagues() = runBlocking {
        val items = ArrayList<LeagueItem>()
        val leagues = state.leagues
        leagues?.let {
            if (it.isNotEmpty()) {
                leagues.forEach {
                    items.add(LeagueItem.LeagueView(it))
                }
            }
        } ?: items.addAll(placeholderLeagues)
        updateState(state.copy(leagueItems = items))
    }
}
