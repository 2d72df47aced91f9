/*
 * Actions dispatched to the league search view model, here a request to load leagues.
 */
package com.quadevik.presentation.feature.leagues.find

sealed class FindLeagueAction {
    object LoadLeagues : FindLeagueAction()
}
