/*
 * Sends a navigation effect to the league standings screen, carrying the league and box taken from
 * an OnShowMoreClick action.
 */
package com.quadevik.presentation.feature.leagues.details

class ForwardActionHandler(
    private val handler: ActionHandler,
    private val action: LeagueDetailsAction
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Throws ClassCastException if the handler was built with any other action type.
        val onMore = action as LeagueDetailsAction.OnShowMoreClick

        handler.viewModel.sendEffect(
            LeagueDetailsEffect.NavigateToLeagueStandings(
                onMore.league,
                onMore.box
            )
        )
    }
}
