/*
 * League join and withdraw failures, all with empty messages; only UnableToJoinStartedCycle
 * carries data, the Cycle that blocks the join.
 */
package com.quadevik.domain.error

import com.quadevik.domain.entities.leagues.Cycle

sealed class LeagueFailure(msg: String = "") : Failure.FeatureFailure(msg) {

    object MustPlayTennisToJoin : LeagueFailure()
    object MustPlayPadelToJoin : LeagueFailure()
    object WithdrawFromLeagueDenied : LeagueFailure()
    data class UnableToJoinStartedCycle(val cycle: Cycle) : LeagueFailure()
}
