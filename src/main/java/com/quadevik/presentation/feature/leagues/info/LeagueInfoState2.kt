/*
 * Holds the league info screen's immutable state and serves it through the LeagueInfoState
 * interface, with isLoading read from loading and rules read from leagueRules.
 */
package com.quadevik.presentation.feature.leagues.info

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.LeagueRule

data class LeagueInfoState2(
        val leagueId: LeagueId? = null,
        val leagueRules: List<LeagueRule> = emptyList(),
        val loading: Boolean = false
) : LeagueInfoState {
    override val isLoading: Boolean
        get() = loading
    override val rules: List<LeagueRule>
        get() = leagueRules

    override fun toString(): String =
            "LeagueInfoState(leagueId=$leagueId, leagueRules=$leagueRules, isLoading=$isLoading)"

}
