/*
 * Read-only state the activity renders: a loading flag and the rules, which may be null.
 */
package com.quadevik.presentation.feature.leagues.info

import com.quadevik.domain.entities.leagues.LeagueRule

interface LeagueInfoState {
    val isLoading: Boolean
    val rules: List<LeagueRule>?
}
