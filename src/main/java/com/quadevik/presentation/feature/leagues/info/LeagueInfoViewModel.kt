/*
 * Loads one league's rules and exposes them through LeagueInfoState. GetLeagueRules records the
 * id, sets loading and runs GetLeagueRulesUseCase. On success the rules are stored and loading is
 * cleared; on failure loading is cleared before the base failure handling runs. The view model
 * works internally on LeagueInfoState2, whose fields are named leagueRules and loading rather than
 * rules and isLoading.
 */
package com.quadevik.presentation.feature.leagues.info

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.league.usecase.GetLeagueInfoUseCaseParams
import com.quadevik.domain.league.usecase.GetLeagueRulesUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class LeagueInfoViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeagueInfoState2 = LeagueInfoState2(),
    getLeagueInfoUseCase: GetLeagueRulesUseCase,
) : EffectViewModel<LeagueInfoState, LeagueInfoState2, LeagueInfoAction, LeagueInfoEffect>
    (failureHandler, baseContext, initialState) {

    override val actionHandler: (LeagueInfoAction) -> Unit = { action ->
        when (action) {
            is LeagueInfoAction.GetLeagueRules -> {
                updateState(state.copy(leagueId = action.leagueId, loading = true))
                executeUseCase(getLeagueInfoUseCase, GetLeagueInfoUseCaseParams(action.leagueId), ::handleGetLeagueInfoResult)
            }
        }
    }

    override fun handleFailure(failure: IFailure, retryHandler: (() -> Unit)?) {
        // Loading is cleared before delegating, so the loading widget stops even when the base
        // handler reports the error.
        updateState(state.copy(loading = false))
        super.handleFailure(failure, retryHandler)
    }

    private fun handleGetLeagueInfoResult(list: List<LeagueRule>) {
        updateState(state.copy(leagueRules = list, loading = false))
    }
}
