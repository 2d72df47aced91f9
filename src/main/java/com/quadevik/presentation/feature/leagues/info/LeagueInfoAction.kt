/*
 * Actions the league info screen dispatches; GetLeagueRules requests one league's rules.
 */
package com.quadevik.presentation.feature.leagues.info

import com.quadevik.domain.entities.leagues.LeagueId

sealed class LeagueInfoAction {
    data class GetLeagueRules(val leagueId: LeagueId) : LeagueInfoAction()
}
