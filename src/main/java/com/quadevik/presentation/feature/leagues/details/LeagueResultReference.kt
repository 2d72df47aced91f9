/*
 * Adapts the view model's handleGetLeagueResult to a (League) -> Unit callback, forwarding each
 * league unchanged.
 */
package com.quadevik.presentation.feature.leagues.details

import com.quadevik.domain.entities.leagues.League

class LeagueResultReference(
    private val model: LeagueDetailsViewModel
) : (League) -> Unit {
    override fun invoke(league: League) {
        model.handleGetLeagueResult(league)
    }
}
